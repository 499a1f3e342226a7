// Stand-in for EasyPermissions' helper over a fragment (not served here).
package a4;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class e_2 {
    public final Fragment host;

    public e_2(Fragment host) {
        this.host = host;
    }

    public Context b() {
        return host.requireContext();
    }
}
