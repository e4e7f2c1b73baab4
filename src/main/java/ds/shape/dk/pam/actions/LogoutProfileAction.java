/*
 * Logs the user out. It reports the start, then asks for the provider settings, and inside that
 * callback does the work. It marks the responsible messages state as logged out and clears the
 * stored account. It then sends a request to the provider's logout URL on a background thread. The
 * finish listener is called right after that request is scheduled, not after it completes.
 */
package ds.shape.dk.pam.actions;

import android.webkit.CookieManager;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.ProviderResolver;
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.actions.listeners.OnActionStartedListener;
import ds.shape.dk.pam.responsiblemessages.ResponsibleMessagesLoginState;

import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executors;

public class LogoutProfileAction extends BaseProfileAction {
    @Override
    public void start() {
        if (onActionStartedListener != null) {
            onActionStartedListener.onStart();
        }

        PAM.getProviderSettings(new ProviderResolver.ProviderListener() {
            @Override
            public void onProvider(ProviderResolver.ProviderSettings settings) {
                ResponsibleMessagesLoginState.setLogin(false);
                final String logoutUrl = settings.webEndPointUrls.logoutUrl;
                // The cookie for the logout URL is read first so the request can still carry the
                // session after local state is cleared.
                final String cookie = CookieManager.getInstance().getCookie(logoutUrl);

                AccountKit.getInstance().getAccountStore().clearAccountStore();

                // A new single-thread executor is created for each logout so the network call runs
                // off the callback's thread.
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL url = new URL(logoutUrl);
                            URLConnection connection = (URLConnection) url.openConnection();
                            connection.setRequestProperty("Cookie", cookie);
                            // Opening the input stream is what sends the request; the response
                            // body is not read, and any failure is dropped without affecting the
                            // finish callback.
                            connection.getInputStream();
                        } catch (Exception e) {
                        }
                    }
                });

                // Runs at once, so the server-side logout may still be in flight when listeners
                // hear of the finish.
                if (onActionFinishedListener != null) {
                    onActionFinishedListener.onFinish();
                }
            }
        });
    }

    //builder
    public static class Builder extends BaseProfileAction.Builder<LogoutProfileAction, Builder> {
        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public LogoutProfileAction createObject() {
            return new LogoutProfileAction();
        }
    }
}
