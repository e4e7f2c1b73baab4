/*
 * Looks up the id of the current session's user. It resolves the default sessionUserId endpoint
 * for the provider and application id, sends a GET and reads "userId" from the JSON reply.
 * fetchSessionUserId chains getProviderSettings, doRequest and getSessionUserId in that order
 * because the request needs the providerSettings field the first step fills.
 * fetchSessionUserIdAsync runs the chain on the inherited executor and reports to an
 * OnSessionUserIdListener through MainThreadExecutor.
 */
package ds.shape.dk.pam.actions.user;

import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.ProviderResolver;
import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.actions.AsyncRepository;
import ds.shape.dk.pam.actions.exceptions.HttpException;
import ds.shape.dk.pam.actions.exceptions.NetworkException;
import ds.shape.dk.pam.actions.exceptions.ParseException;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

import app.pincode.MainThreadExecutor;

import org.json.JSONException;
import org.json.JSONObject;

class SessionUserIdRepository extends AsyncRepository {
    @SuppressWarnings("WeakerAccess") public interface OnSessionUserIdListener {
        void onSessionUserId(String sessionUserId);
        void onError(IOException e);
    }
    /**
     * Set on the provider callback's thread and read after the semaphore wait; the release and
     * acquire order that write before the read.
     */
    private ProviderResolver.ProviderSettings providerSettings;

    public SessionUserIdRepository() {
    }

    private AccountRequestResponse doRequest() throws IOException {
        // The resolved URL string is used both to build the URL and as the path argument.
        String path = WebEndPoint.sessionUserId.resolveDefaultUrl(
                providerSettings.provider, providerSettings.applicationId);
        try {
            // URL construction sits inside the try, so a malformed endpoint surfaces as a
            // NetworkException like any other I/O failure, while HttpException is rethrown
            // unchanged.
            return AccountRequestUtils.request(new URL(path), path, "GET", new HashMap<String, String>());
        } catch (HttpException e) {
            // Re-throw as is
            throw e;
        } catch (IOException e) {
            throw new NetworkException("Couldn't fetch sessionUserId", e);
        }
    }
    private void getProviderSettings() throws IOException {
        // Zero initial permits make acquire wait for the provider callback's release.
        final Semaphore sema = new Semaphore(0);
        PAM.getProviderSettings(new ProviderResolver.ProviderListener() {
            @Override
            public void onProvider(ProviderResolver.ProviderSettings settings) {
                providerSettings = settings;
                sema.release();
            }
        });
        try {
            // If the waiting thread is interrupted, the wait ends with an IOException instead of
            // continuing without settings.
            sema.acquire();
        } catch (InterruptedException e) {
            throw new IOException("Missing Provider", e);
        }
    }

    /**
     * Wraps JSON failures in a ParseException carrying the HTTP code and body.
     */
    private String getSessionUserId(AccountRequestResponse response) throws ParseException {
        try {
            return parseSessionUserId(response.getResponseBody());
        } catch (JSONException e) {
            throw new ParseException(
                    response.getResponseCode(), response.getResponseBody(),
                    "Couldn't parse sessionUserId", e);
        }
    }

    /**
     * The id comes from the "userId" key; a missing key throws in getString and an empty string is
     * rejected, so {"userId":""} fails instead of yielding an empty id.
     */
    private String parseSessionUserId(String sessionUserIdResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(sessionUserIdResponse);
        final String sessionUserId = jsonObject.getString("userId");
        if (sessionUserId == null || sessionUserId.isEmpty()) {
            throw new JSONException("Response has no sessionUserId");
        }
        return sessionUserId;
    }

    public String fetchSessionUserId() throws IOException {
        // Fills providerSettings, which doRequest reads on the next line.
        getProviderSettings();
        AccountRequestResponse response = doRequest();
        return getSessionUserId(response);
    }

    public void fetchSessionUserIdAsync(final OnSessionUserIdListener onSessionUserIdListener) {
        // A success goes to onSessionUserId and an IOException to onError; both are posted through
        // MainThreadExecutor, not called on the executor thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String sessionUserId = fetchSessionUserId();
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onSessionUserIdListener.onSessionUserId(sessionUserId);
                        }
                    });
                } catch (final IOException e) {
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onSessionUserIdListener.onError(e);
                        }
                    });
                }
            }
        });
    }
}
