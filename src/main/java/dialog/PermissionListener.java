/*
 * Implementers supply the two actions; the default onConfirm and onClose forward the dialog's
 * buttons to them.
 */
package dialog;

/** What PermissionDialog reports; its two buttons lead to asking for the permission or not. */
public interface PermissionListener {
    void requestLocationPermission();

    void onRationaleDenied();

    default void onConfirm() {
        requestLocationPermission();
    }

    default void onClose() {
        onRationaleDenied();
    }
}
