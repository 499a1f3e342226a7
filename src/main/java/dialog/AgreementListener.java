/*
 * MainActivity implements this to store the agreement or to close.
 */
package dialog;

/** What AgreementDialog reports: the user accepted the agreement, or refused it. */
public interface AgreementListener {
    void onAgree();

    void onDisagree();
}
