/*
 * Reads and records a user's app consent through a consent service reached via
 * AccountRequestUtils. The status, accept and cancel calls each need the current provider,
 * obtained by blocking on PAM's asynchronous provider callback, plus an assertion ID from
 * RelayRepository; both are sent as query parameters. A username whose consent has been confirmed
 * is cached in an encrypted preference store so that later status checks for it skip the network.
 * giveConsent sets that entry and denyConsent clears it, both on the inherited executor. Consent
 * text is fetched as JSON, and its simple Markdown links become clickable spans that report to an
 * OnUrlSelectedListener.
 */
package ds.shape.dk.pam.actions.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.ProviderResolver;
import ds.shape.dk.pam.actions.AsyncRepository;
import ds.shape.dk.pam.actions.exceptions.HttpException;
import ds.shape.dk.pam.actions.exceptions.NetworkException;
import ds.shape.dk.pam.actions.exceptions.ParseException;
import ds.shape.dk.pam.configuration.Provider;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import app.pincode.EncryptedPreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConsentRepository extends AsyncRepository {

    private final String getpermissionsEndpoint;
    private final String cancelpermissionsEndpoint;
    private final String acceptpermissionsEndpoint;
    private final String descriptionEndpoint;

    /**
     * Preference key under which the cached consenting username is stored.
     */
    private final String LATEST_CONSENT_USERNAME_KEY = "latest_consent_user";
    private EncryptedPreferenceStore encryptedPreference;

    public AppConsentRepository(Context context, String endpoint) {
        getpermissionsEndpoint = endpoint + "/v1/consent/permissions";
        cancelpermissionsEndpoint = endpoint + "/v1/consent/cancel_permissions";
        acceptpermissionsEndpoint = endpoint + "/v1/consent/accept_permissions";
        descriptionEndpoint = endpoint + "/v1/consent/text";

        encryptedPreference = new EncryptedPreferenceStore(context, "encrypted_shared_preference");
    }

    /**
     * Returns null when the store has no preferences or no saved name.
     */
    private String getSavedLatestUsername() {
        SharedPreferences preferences = encryptedPreference.getPreferences();
        String latestUsername = null;

        if (preferences != null) {
            latestUsername = preferences.getString(LATEST_CONSENT_USERNAME_KEY, null);
        }

        return latestUsername;
    }

    /**
     * Expects {"data":{"permissionAccepted":...,"permissionQuestioned":...}}; a missing field
     * throws JSONException.
     */
    private AppConsentStatus parseAppConsentStatus(String consent) throws JSONException {
        JSONObject root = new JSONObject(consent);
        JSONObject data = root.getJSONObject("data");

        boolean permissionAccepted = data.getBoolean("permissionAccepted");
        boolean permissionQuestioned = data.getBoolean("permissionQuestioned");

        return new AppConsentStatus(permissionAccepted, permissionQuestioned);
    }

    /**
     * Returns (true, true) at once when username matches the cached name; a failure while reading
     * the cache is ignored and falls through to the network. Otherwise, errors from getProvider
     * and fetchAssertionId propagate as they are, HttpException passes through unchanged, other
     * request errors become NetworkException, and unparsable JSON becomes ParseException with the
     * status and body.
     */
    public AppConsentStatus fetchAppConsentStatus(String username, Context context) throws IOException {
        // Look into saved username before network call.
        try {
            String latestUsername = getSavedLatestUsername();
            if (latestUsername != null && latestUsername.equals(username)) {
                return new AppConsentStatus(true, true);
            }
        } catch (Exception e) {}

        Provider provider = getProvider();

        RelayRepository relayRepository = new RelayRepository();
        String assertionId = relayRepository.fetchAssertionId();

        // Both values are placed in the query string exactly as they are, with no URL encoding.
        String request = getpermissionsEndpoint + "?assertion_id=" + assertionId +
                "&login_provider=" + provider.toString();

        AccountRequestResponse response = null;
        try {
            response = AccountRequestUtils.request(new URL(request), getpermissionsEndpoint, "GET", new HashMap<>());
        } catch (HttpException httpException) {
            throw httpException;
        } catch (IOException e) {
            throw new NetworkException("Couldn't fetch AppConsent", e);
        }

        AppConsentStatus status = null;
        try {
            status = parseAppConsentStatus(response.getResponseBody());
        } catch (JSONException e) {
            throw new ParseException(response.getResponseCode(), response.getResponseBody(), "Couldn't parse AppConsent", e);
        }

        // Once the user has accepted, later calls for this username skip the network and report
        // both flags as true.
        if (status.isConsentQuestioned && status.isConsenGiven) {
            try {
                // A failure to store only loses the cache; the fetched status is still returned.
                encryptedPreference.putValue(username, LATEST_CONSENT_USERNAME_KEY);
            } catch (Exception e) {}
        }

        return status;
    }

    /**
     * Blocks the calling thread on a zero-permit semaphore until PAM delivers provider settings
     * through the callback, which stores them in the shared providerSettings field before
     * releasing. Interruption or null settings give an IOException.
     */
    private Provider getProvider() throws IOException {
        Semaphore semaphore = new Semaphore(0);

        PAM.getProviderSettings(new ProviderResolver.ProviderListener() {
            @Override
            public void onProvider(ProviderResolver.ProviderSettings providerSettings) {
                AppConsentRepository.this.providerSettings = providerSettings;
                semaphore.release();
            }
        });

        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            throw new IOException("Missing Provider", e);
        }

        if (providerSettings != null) {
            return providerSettings.provider;
        } else {
            throw new IOException("Missing provider");
        }
    }

    /**
     * Written by the provider callback and read after the semaphore is acquired. It is shared by
     * every call on this instance, so each call overwrites it.
     */
    private ProviderResolver.ProviderSettings providerSettings;

    /**
     * Runs on the executor and returns at once. Failures are only printed. The username is stored
     * only after the POST succeeds.
     */
    public void giveConsent(final String username, final Context context) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Provider provider;
                String assertionId;

                try {
                    provider = getProvider();

                    RelayRepository relayRepository = new RelayRepository();
                    assertionId = relayRepository.fetchAssertionId();
                } catch (IOException providerException) {
                    providerException.printStackTrace();
                    return;
                }

                String request = acceptpermissionsEndpoint + "?assertion_id=" + assertionId +
                        "&login_provider=" + provider.toString();
                try {
                    AccountRequestUtils.request(new URL(request), acceptpermissionsEndpoint, "POST", new HashMap<>());

                    try {
                        // Storing the name here is what lets fetchAppConsentStatus skip the
                        // network for this user afterwards.
                        encryptedPreference.putValue(username, LATEST_CONSENT_USERNAME_KEY);
                    } catch (Exception e) {}
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the executor and returns at once. Failures are only printed. The stored username is
     * cleared before the POST, even if the request fails.
     */
    public void denyConsent(final String username, final Context context) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Provider provider;
                String assertionId;

                try {
                    provider = getProvider();

                    RelayRepository relayRepository = new RelayRepository();
                    assertionId = relayRepository.fetchAssertionId();
                } catch (IOException providerException) {
                    providerException.printStackTrace();
                    return;
                }

                try {
                    // Clearing first means a later status check asks the service even when the
                    // cancel request then fails.
                    encryptedPreference.removeValue(LATEST_CONSENT_USERNAME_KEY);
                } catch (Exception e) {}

                String request = cancelpermissionsEndpoint + "?assertion_id=" + assertionId +
                        "&login_provider=" + provider.toString();
                try {
                    AccountRequestUtils.request(new URL(request), cancelpermissionsEndpoint, "POST", new HashMap<>());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads four required strings from "data". title and consent_title are kept as plain text,
     * while body and consent_body go through parseSimpleMarkdownString so their links call
     * urlSelectedListener.
     */
    private AppConsentText parseDescription(String descriptionJson, final OnUrlSelectedListener urlSelectedListener) throws JSONException {
        JSONObject root = new JSONObject(descriptionJson);
        JSONObject data = root.getJSONObject("data");

        final String LOGIN_TITLE_KEY = "title";
        final String LOGIN_BODY_KEY = "body";
        final String CONSENT_TITLE_KEY = "consent_title";
        final String CONSENT_BODY_KEY = "consent_body";

        String title = data.getString(LOGIN_TITLE_KEY);
        CharSequence body = parseSimpleMarkdownString(data.getString(LOGIN_BODY_KEY), urlSelectedListener);
        String consentTitle = data.getString(CONSENT_TITLE_KEY);
        CharSequence consentBody = parseSimpleMarkdownString(data.getString(CONSENT_BODY_KEY), urlSelectedListener);

        return new AppConsentText(title, body, consentTitle, consentBody);
    }

    /**
     * Receives the URL of a link the user taps in the consent text.
     */
    public interface OnUrlSelectedListener {
        void onUrlSelected(String url);
    }

    /**
     * Repeatedly splits off the first link. The text before it and the link itself are kept, and
     * the text after it becomes the next input, until no complete link remains or the text ends
     * with a link. E.g. "A [x](u) B [y](v)" gives "A ", link x, " B ", link y. Empty input gives
     * empty text.
     */
    private CharSequence parseSimpleMarkdownString(String markdown, final OnUrlSelectedListener urlSelectedListener) {
        ArrayList<CharSequence> parts = new ArrayList<>();

        String currentLine = markdown;
        while (!currentLine.isEmpty()) {
            List<CharSequence> splits = splitNextMarkdownLink(currentLine, urlSelectedListener);

            if (splits.size() == 1 && splits.get(0) instanceof String) {
                parts.addAll(splits);
                currentLine = "";
            } else if (splits.get(splits.size() - 1) instanceof String) {
                // The last part is the remaining text after the link
                currentLine = (String) splits.get(splits.size() - 1);
                splits.remove(splits.size() - 1);

                parts.addAll(splits);
            } else {
                // The text ends with a link
                parts.addAll(splits);
                currentLine = "";
            }
        }

        return TextUtils.concat(parts.toArray(new CharSequence[parts.size()]));
    }

    /**
     * Uses the first "[", "](" and ")" in the text. If any is missing or they are out of order,
     * the whole text comes back as one String; e.g. "a) [b](c)" stays plain because its first ")"
     * comes before "](". Otherwise it returns the non-empty text before the link, the link text as
     * a SpannableString whose click passes the URL, and any text after ")". The caller tells these
     * parts apart with instanceof String, so only plain text may be a String.
     */
    private List<CharSequence> splitNextMarkdownLink(String markdown, final OnUrlSelectedListener onUrlSelectedListener) {
        int startBracketIndex = markdown.indexOf("[");
        int middleBracketIndex = markdown.indexOf("](");
        int endParenthesesIndex = markdown.indexOf(")");

        ArrayList<CharSequence> results = new ArrayList<>();

        if (startBracketIndex == -1 || middleBracketIndex == -1 || endParenthesesIndex == -1) {
            results.add(markdown);

            return results;
        }

        if (middleBracketIndex <= startBracketIndex || endParenthesesIndex <= middleBracketIndex) {
            results.add(markdown);

            return results;
        }

        String text = markdown.substring(startBracketIndex + 1, middleBracketIndex);
        final String url = markdown.substring(middleBracketIndex + 2, endParenthesesIndex);
        SpannableString infoVisningSpanString = new SpannableString(text);
        ClickableSpan infoVisningSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onUrlSelectedListener.onUrlSelected(url);
            }
        };

        if (startBracketIndex > 0) {
            results.add(markdown.substring(0, startBracketIndex));
        }

        infoVisningSpanString.setSpan(infoVisningSpan, 0, infoVisningSpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        results.add(infoVisningSpanString);

        // Nothing is added when ")" is the last character, so a list that ends in a span tells the
        // caller the text ended with a link.
        if (endParenthesesIndex < markdown.length() - 1) {
            results.add(markdown.substring(endParenthesesIndex + 1, markdown.length()));
        }

        return results;
    }

    /**
     * Sends a GET with a browser-style Accept header through appConsentRequest and needs no
     * provider or assertion ID. Errors map as in fetchAppConsentStatus: HttpException unchanged,
     * other request errors as NetworkException, unparsable JSON as ParseException.
     */
    public AppConsentText fetchAppConsentDescription(OnUrlSelectedListener onUrlSelectedListener) throws IOException {
        AccountRequestResponse response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            response = AccountRequestUtils.appConsentRequest(new URL(descriptionEndpoint), descriptionEndpoint, "GET", headers);
        } catch (HttpException httpException) {
            throw httpException;
        } catch (IOException e) {
            throw new NetworkException("Couldn't fetch description", e);
        }

        AppConsentText description = null;
        try {
            description = parseDescription(response.getResponseBody(), onUrlSelectedListener);
        } catch (JSONException e) {
            throw new ParseException(response.getResponseCode(), response.getResponseBody(), "Couldn't parse description", e);
        }

        return description;
    }
}
