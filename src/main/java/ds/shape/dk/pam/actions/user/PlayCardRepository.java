/*
 * Fetches the user's play card number over HTTP and turns the JSON reply into a PlayCard.
 * fetchPlayCard blocks: it waits for the provider settings callback, builds the request path from
 * the settings' application id, sends the request and parses the body. fetchPlayCardAsync runs
 * that same call on the inherited executor and posts the result or the IOException to the listener
 * through MainThreadExecutor. The providerSettings field carries the settings from the callback to
 * the request step.
 */
package ds.shape.dk.pam.actions.user;

import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.ProviderResolver;
import ds.shape.dk.pam.actions.AsyncRepository;
import ds.shape.dk.pam.actions.exceptions.HttpException;
import ds.shape.dk.pam.actions.exceptions.NetworkException;
import ds.shape.dk.pam.actions.exceptions.ParseException;
import ds.shape.dk.pam.configuration.Configuration;
import ds.shape.dk.pam.utils.WebEndpointExtensionsKt;

import java.io.IOException;
import java.util.concurrent.Semaphore;

import app.pincode.MainThreadExecutor;

import org.json.JSONException;
import org.json.JSONObject;

class PlayCardRepository extends AsyncRepository {
    @SuppressWarnings("WeakerAccess") public interface OnPlayCardListener {
        void onPlayCard(PlayCard playCard);
        void onError(IOException e);
    }
    /**
     * Written by the provider callback and read only after the semaphore is acquired; the
     * semaphore's release-before-acquire ordering makes the callback's write visible to the
     * waiting thread.
     */
    private ProviderResolver.ProviderSettings providerSettings;

    public PlayCardRepository() {
    }

    /**
     * Expects a body shaped like {"data":{"number":"..."}}; a missing "data" object or "number"
     * key makes org.json throw JSONException, which fetchPlayCard turns into a ParseException.
     */
    private PlayCard parsePlayCard(String playCardResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(playCardResponse);
        final String playCardNumber = jsonObject.getJSONObject("data").getString("number");
        return new PlayCard(playCardNumber);
    }

    public PlayCard fetchPlayCard() throws IOException {
        // Starts with zero permits, so acquire blocks until the provider callback releases one.
        final Semaphore sema = new Semaphore(0);
        PAM.getProviderSettings(new ProviderResolver.ProviderListener() {
            @Override
            public void onProvider(ProviderResolver.ProviderSettings settings) {
                providerSettings = settings;
                sema.release();
            }
        });
        try {
            // An interrupt while waiting is reported as an IOException, so callers see one failure
            // type for the whole fetch.
            sema.acquire();
        } catch (InterruptedException e) {
            throw new IOException("Missing Provider", e);
        }
        AccountRequestResponse response;
        try {
            String path = WebEndpointExtensionsKt.addQueryParam("/WebViewGetPlayCard",
                    Configuration.getFullQueryParameters(providerSettings.applicationId));
            response = AccountRequestUtils.request(providerSettings.provider, path);
        } catch (HttpException e) {
            // HTTP failures pass through unchanged; any other IOException from building the path
            // or sending the request becomes a NetworkException.
            throw e;
        } catch (IOException e) {
            throw new NetworkException("Couldn't fetch PlayCard", e);
        }
        try {
            return parsePlayCard(response.getResponseBody());
        } catch (JSONException e) {
            // The response code and raw body travel with the ParseException so a bad payload can
            // be inspected.
            throw new ParseException(response.getResponseCode(), response.getResponseBody(), "Couldn't parse PlayCard", e);
        }
    }

    public void fetchPlayCardAsync(final OnPlayCardListener onPlayCardListener) {
        // The blocking fetch runs off the caller's thread; a success goes to onPlayCard and any
        // IOException to onError, both posted through MainThreadExecutor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final PlayCard playCard = fetchPlayCard();
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onPlayCardListener.onPlayCard(playCard);
                        }
                    });
                } catch (final IOException e) {
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onPlayCardListener.onError(e);
                        }
                    });
                }
            }
        });
    }
}
