/*
 * Loads the signed-in user's profile and turns it into a User. fetchUser first blocks until PAM
 * hands back the provider settings, which it keeps in the providerSettings field. It then
 * optionally loads the play card, calls the profile endpoint for that provider and parses the JSON
 * "data" object. The async variant runs the same blocking path on the inherited executor and posts
 * either the user or an error to the main thread. On that error path, an HTTP error whose body has
 * Reason "playerIsPending" is turned into a PlayerIsPendingException.
 */
package ds.shape.dk.pam.actions.user;

import android.util.Log;

import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.ProviderResolver;
import ds.shape.dk.pam.actions.AsyncRepository;
import ds.shape.dk.pam.actions.exceptions.HttpException;
import ds.shape.dk.pam.actions.exceptions.NetworkException;
import ds.shape.dk.pam.actions.exceptions.ParseException;
import ds.shape.dk.pam.actions.exceptions.PlayerIsPendingException;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Semaphore;

import app.pincode.MainThreadExecutor;

import org.json.JSONException;
import org.json.JSONObject;

class UserRepository extends AsyncRepository {
    /**
     * Written by the provider callback in getProviderSettings and read by doRequest, so it is null
     * until the first fetch has resolved settings.
     */
    private ProviderResolver.ProviderSettings providerSettings;

    public UserRepository() {
    }

    /**
     * fetchUserAsync delivers a result through one of these two methods, always posted to the main
     * thread: onUser on success, onError when an IOException is thrown.
     */
    public interface OnUserListener {
        void onUser(User user);

        void onError(IOException e);
    }

    public User fetchUser() throws IOException {
        return fetchUser(false);
    }

    public void fetchUserAsync(final OnUserListener onUserListener) {
        fetchUserAsync(onUserListener, false);
    }

    /**
     * Blocks the caller for the whole sequence. Settings must be resolved before doRequest, which
     * dereferences providerSettings.provider.
     */
    public User fetchUser(boolean omitPlayCard) throws IOException {
        getProviderSettings();
        // A play-card failure never aborts the fetch: getPlayCard logs it and passes null into the
        // User.
        PlayCard playCard = !omitPlayCard ? getPlayCard() : null;
        AccountRequestResponse response = doRequest();
        return parseUser(response, playCard);
    }

    public void fetchUserAsync(final OnUserListener onUserListener, final boolean omitPlayCard) {
        // The blocking fetch runs on the executor from AsyncRepository, so the caller's thread is
        // never held.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final User user = fetchUser(omitPlayCard);
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            onUserListener.onUser(user);
                        }
                    });
                } catch (final IOException e) {
                    // resolveFetchFailure may swap the exception for a more specific one, and it
                    // does its own main-thread posting.
                    resolveFetchFailure(e, onUserListener);
                }
            }
        });
    }

    private AccountRequestResponse doRequest() throws IOException {
        AccountRequestResponse response;
        try {
            // An HttpException is rethrown unchanged so that resolveFetchFailure can still read
            // its body. Any other IOException is wrapped as a NetworkException.
            response = AccountRequestUtils.request(providerSettings.provider, "/WebViewGetUserProfile");
        } catch (HttpException e) {
            throw e;
        } catch (IOException e) {
            throw new NetworkException("Couldn't fetch User", e);
        }

        return response;
    }

    /**
     * Logs any IOException from the play-card fetch at debug level and returns null, so the user
     * is still built without a card.
     */
    private PlayCard getPlayCard() {
        try {
            PlayCardRepository playCardRepository = new PlayCardRepository();
            return playCardRepository.fetchPlayCard();
        } catch (IOException e) {
            Log.d("[PAM]UserRepository", e.getMessage());
            return null;
        }
    }

    private void getProviderSettings() throws IOException {
        // Starts with zero permits, so acquire waits until onProvider releases one after storing
        // the settings. If the callback never fires, this thread stays blocked.
        final Semaphore semaphore = new Semaphore(0);
        PAM.getProviderSettings(new ProviderResolver.ProviderListener() {
            @Override
            public void onProvider(ProviderResolver.ProviderSettings settings) {
                providerSettings = settings;
                semaphore.release();
            }
        });

        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            // An interrupt while waiting is reported as an IOException, so callers only have to
            // handle one failure type.
            throw new IOException("Missing Provider", e);
        }
    }

    /**
     * Id, FirstName, LastName and UserName are required: a missing one raises a JSONException,
     * which becomes a ParseException carrying the response code and body. Alias, Email and
     * Phonenumber are read through UserParseUtils.optString. Money fields default to 0 and the
     * flags to false.
     */
    private User parseUser(AccountRequestResponse response, PlayCard playCard) throws ParseException {
        try {
            JSONObject userJson = new JSONObject(response.getResponseBody()).getJSONObject("data");
            String id = userJson.getString("Id");
            String firstName = userJson.getString("FirstName");
            String lastName = userJson.getString("LastName");
            String username = userJson.getString("UserName");
            String alias = UserParseUtils.optString(userJson, "Alias");
            String email = UserParseUtils.optString(userJson, "Email");
            String phoneNumber = UserParseUtils.optString(userJson, "Phonenumber");
            Date lastLogin;
            try {
                // Only a missing or non-string LastLoginUTC is caught here, and it falls back to
                // the current time.
                lastLogin = UserParseUtils.parseDate(userJson.getString("LastLoginUTC"), true);
            } catch (JSONException ex) {
                lastLogin = new Date();
            }
            double balance = userJson.optDouble("Balance", 0);
            double bonus = userJson.optDouble("Bonus", 0);
            double pokerWinning = userJson.optDouble("PokerWinning", 0);
            double primaryBalance = userJson.optDouble("PrimaryBalance", 0);
            double reservedBalance = userJson.optDouble("ReservedBalance", 0);
            double promotionOpenBet = userJson.optDouble("PromotionOpenBet", 0);
            boolean isRetailAccount = userJson.optBoolean("IsRetailAccount", false);
            boolean hasWagerLimits = userJson.optBoolean("HasWagerLimits", false);

            return new User(id, firstName, lastName, username, email, phoneNumber, alias, lastLogin, playCard, balance, bonus,
                    pokerWinning, primaryBalance, reservedBalance, promotionOpenBet, isRetailAccount, hasWagerLimits);
        } catch (JSONException e) {
            throw new ParseException(response.getResponseCode(), response.getResponseBody(), "Couldn't parse User", e);
        }

    }

    /**
     * Replaces the exception only when the HttpException body is JSON with Reason equal to
     * "playerIsPending". A non-JSON body or a missing Reason throws inside the try and leaves the
     * original exception as it is.
     */
    private void resolveFetchFailure(IOException e, final OnUserListener onUserListener) {
        if (e instanceof HttpException) {
            try {
                JSONObject body = new JSONObject(((HttpException) e).getBody());
                if (body.getString("Reason").equals("playerIsPending")) {
                    e = new PlayerIsPendingException("Account is Pending");
                }
            } catch (JSONException | ClassCastException ignored) {

            }
        }

        // e may have been reassigned above, so a final copy is needed for the anonymous Runnable
        // to capture it.
        final IOException finalException = e;
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                onUserListener.onError(finalException);
            }
        });
    }
}
