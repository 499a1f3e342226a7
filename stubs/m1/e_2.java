// Stand-in for AMap's weather search (a server, not to be had here); the work is in i1.a_2.
package m1;

import android.content.Context;

public class e_2 {
    public final i1.a_2 a = new i1.a_2();

    public e_2(Context context) {
    }
}
