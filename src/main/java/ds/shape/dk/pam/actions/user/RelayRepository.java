/*
 * Gets an assertion id by sending a GET to the provider's configured relay URL and reading the
 * "assertionId" field from the JSON reply. fetchAssertionId must run its steps in order:
 * getProviderSettings fills the providerSettings field that doRequest reads, and getAssertionId
 * then parses the response. fetchAssertionIdAsync wraps the blocking call on the inherited
 * executor and posts the outcome to an OnRelayListener through MainThreadExecutor.
 */
package ds.shape.dk.pam.actions.user;

import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.ProviderResolver;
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

class RelayRepository extends AsyncRepository {
    @SuppressWarnings("WeakerAccess") public interface OnRelayListener {
        void onAssertionId(String assertionId);
        void onError(IOException e);
    }

    private ProviderResolver.ProviderSettings providerSettings;

    public RelayRepository() {
    }

    private AccountRequestResponse doRequest() throws IOException {
        // The relay URL serves as both the full URL and the path argument; a malformed value makes
        // new URL throw MalformedURLException, an IOException, which is reported as a
        // NetworkException.
        String path = providerSettings.webEndPointUrls.relayUrl;
        try {
            return AccountRequestUtils.request(new URL(path), path, "GET", new HashMap<String, String>());
        } catch (HttpException e) {
            // Re-throw as is
            throw e;
        } catch (IOException e) {
            throw new NetworkException("Couldn't fetch assertionId", e);
        }
    }

    /**
     * Keeps the response code and body alongside the parse failure so the caller can see what the
     * server returned.
     */
    private String getAssertionId(AccountRequestResponse response) throws ParseException {
        try {
            return parseAssertionId(response.getResponseBody());
        } catch (JSONException e) {
            throw new ParseException(
                    response.getResponseCode(), response.getResponseBody(),
                    "Couldn't parse assertionId", e);
        }
    }

    private void getProviderSettings() throws IOException {
        // The semaphore starts at zero, so the calling thread waits until the provider callback
        // has stored the settings and released a permit.
        final Semaphore sema = new Semaphore(0);
        PAM.getProviderSettings(new ProviderResolver.ProviderListener() {
            @Override
            public void onProvider(ProviderResolver.ProviderSettings settings) {
                providerSettings = settings;
                sema.release();
            }
        });
        try {
            // An interrupt during the wait becomes an IOException labelled "Missing Provider".
            sema.acquire();
        } catch (InterruptedException e) {
            throw new IOException("Missing Provider", e);
        }
    }

    /**
     * getString throws JSONException when the key is absent; an empty value is rejected too, so
     * {"assertionId":""} ends as a ParseException rather than an empty id.
     */
    private String parseAssertionId(String assertionIdResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(assertionIdResponse);
        final String assertionId = jsonObject.getString("assertionId");
        if (assertionId == null || assertionId.isEmpty()) {
            throw new JSONException("Response has no assertionId");
        }
        return assertionId;
    }

    public String fetchAssertionId() throws IOException {
        // Must come first: doRequest dereferences providerSettings, which is only set by this
        // call.
        getProviderSettings();
        AccountRequestResponse response = doRequest();
        return getAssertionId(response);
    }

    public void fetchAssertionIdAsync(final OnRelayListener onRelayListener) {
        // A success goes to onAssertionId and any IOException to onError, each posted through
        // MainThreadExecutor rather than called on the executor thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String assertionId = fetchAssertionId();
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onRelayListener.onAssertionId(assertionId);
                        }
                    });
                } catch (final IOException e) {
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onRelayListener.onError(e);
                        }
                    });
                }
            }
        });
    }
}
