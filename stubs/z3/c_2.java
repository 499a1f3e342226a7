// Stand-in for EasyPermissions (not served here): checks permissions, asks the fragment for them
// and hands the answers to the receivers' granted and denied callbacks.
package z3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;


public final class c_2 {
    /** A receiver of permission answers. */
    public interface a_2 {
        void m(int requestCode, List<String> granted);

        void i(int requestCode, List<String> denied);
    }

    /** Whether every one of the permissions is granted. */
    public static boolean a(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Sorts the answers into granted and denied and hands each non-empty list to the receivers. */
    public static void b(int requestCode, String[] perms, int[] results, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int n = 0; n < perms.length; n++) {
            (results[n] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(perms[n]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof a_2) {
                if (!granted.isEmpty()) {
                    ((a_2) receiver).m(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((a_2) receiver).i(requestCode, denied);
                }
            }
        }
    }

    /** Asks for the request's permissions, or reports them granted at once when they are. */
    public static void c(pub.devrel.easypermissions.a_2 request) {
        if (a(request.helper.b(), request.perms)) {
            b(request.requestCode, request.perms, new int[request.perms.length], request.helper.host);
        } else {
            request.helper.host.requestPermissions(request.perms, request.requestCode);
        }
    }
}
