/*
 * Decides, once provider settings arrive, whether the login activity continues its web login flow
 * or shows the geo-block screen. Only a geo-blocked user with a registered geo-block listener can
 * be sent away from the login flow, and the listener's answer chooses which way.
 */
package ds.shape.dk.pam.login;

import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.ProviderResolver;

class LoginActivityProviderListener implements ProviderResolver.ProviderListener {

    final LoginActivity loginActivity;

    public LoginActivityProviderListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }


    @Override
    public void onProvider(ProviderResolver.ProviderSettings providerSettings) {
        if (providerSettings.isUserGeoBlocked) {
            if (PAM.getGeoBlockShowListener() != null) {
                // IGNORE continues as if the user were not blocked, and HANDLE_WITHIN_THE_SDK
                // opens the geo-block screen; any other answer does neither.
                switch (PAM.getGeoBlockShowListener().onGeoBlockShowListener()) {
                    case IGNORE:
                        loginActivity.continueLoginFlow(loginActivity.loaderWebView);
                        break;
                    case HANDLE_WITHIN_THE_SDK:
                        loginActivity.navigateToGeoBlockScreen();
                        break;
                    default:
                        break;
                }
            } else {
                // With no listener registered, a blocked user gets the same flow as an unblocked
                // one.
                loginActivity.continueLoginFlow(loginActivity.loaderWebView);
            }
        } else {
            loginActivity.continueLoginFlow(loginActivity.loaderWebView);
        }
    }

}
