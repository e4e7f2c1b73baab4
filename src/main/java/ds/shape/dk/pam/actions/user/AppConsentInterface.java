/*
 * Lets a host show the consent screen for a user and be told through the callback when it is done.
 */
package ds.shape.dk.pam.actions.user;

public interface AppConsentInterface {
    interface AppConsentCallback {
        void appConsentFinished();
    }

    void showAppConsent(String userId, AppConsentCallback callback);

}
