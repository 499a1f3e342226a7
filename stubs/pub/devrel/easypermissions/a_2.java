// Stand-in for EasyPermissions' permission request (not served here): who asks, for what, under
// which code. The rationale and button texts are taken and not shown: the app explains itself first.
package pub.devrel.easypermissions;

import a4.e_2;

public class a_2 {
    public final e_2 helper;
    public final String[] perms;
    public final int requestCode;

    public a_2(e_2 helper, String[] perms, int requestCode, String rationale, String positiveText,
               String negativeText, int theme, Object tag) {
        this.helper = helper;
        this.perms = perms;
        this.requestCode = requestCode;
    }
}
