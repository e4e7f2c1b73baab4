/*
 * Static HTTP helpers for the SDK backend: app configuration, the notification-permission setting
 * and its consent-dialog texts, geoblock status and login ticket generation. Each request opens an
 * HttpURLConnection wrapped by the New Relic and Firebase Performance instrumentation, sets
 * headers and reads the whole body line by line into one string. That string is then parsed with
 * org.json into a result object. The useStageEnv flag picks which of two hosts is used. The
 * notification endpoints forward the WebView cookies stored for the provider's account URL. The
 * class holds no mutable state beyond constants.
 */
package ds.shape.dk.pam.configuration;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.android.gms.internal.ads.ThreeStringConcat;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.actions.exceptions.NetworkException;
import ds.shape.dk.pam.mitid.PAMTicket;
import ds.shape.dk.pam.mitid.TicketType;
import ds.shape.dk.pam.ui.consentdialognotification.ConsentBody;
import ds.shape.dk.pam.ui.consentdialognotification.NotificationConsentText;
import ds.shape.dk.pam.ui.consentdialognotification.NotificationConsentTextElement;
import ds.shape.dk.pam.ui.consentdialognotification.NotificationText;
import ds.shape.dk.pam.ui.consentdialognotification.TextAction;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.UrlJoiner;

@Instrumented
public class Configuration {

    /**
     * Query keys and the platform value reused by the helpers that append SDK information to URLs.
     */
    private static final String DS_APPLICATION_ID_QUERY_PARAMETER_KEY = "dsApplicationId";
    private static final String PLATFORM_QUERY_PARAMETER_VALUE = "Android";
    private static final String SDK_VERSION_QUERY_PARAMETER_KEY = "sdkVersion";
    private static final String PLATFORM_QUERY_PARAMETER_KEY = "platform";

    /**
     * A response status of 400 or above makes getInputStream throw an IOException, so this method
     * has no explicit status check. X-DS-SDK-Build-Number is a fixed literal, while
     * X-App-BuildNumber carries the caller's buildNumber.
     */
    public static ConfigurationData getConfiguration(String appToken, String appVersion, int buildNumber, boolean useStageEnv) throws IOException, JSONException {

        String baseUrl = getBaseUrl(useStageEnv);

        URL url = new URL(UrlJoiner.join(baseUrl, "/v1/apps/configuration"));

        // New Relic wraps the raw connection first and Firebase Performance wraps that result. The
        // outer wrapper is cast back to HttpURLConnection so the usual setters can be used.
        HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(url.openConnection()));
        con.setRequestMethod("GET");
        con.setRequestProperty("X-DS-SDK-Token", appToken);
        con.setRequestProperty("X-DS-SDK-Version", "3.38.3");
        con.setRequestProperty("X-DS-SDK-Build-Number", String.valueOf(20));
        con.setRequestProperty("X-DS-SDK-Platform", "Android");
        con.setRequestProperty("X-DS-SDK-Platform-Version", String.valueOf(Build.VERSION.SDK_INT));
        con.setRequestProperty("X-DS-SDK-Hardware-Model", Build.MANUFACTURER + " " + Build.MODEL);
        con.setRequestProperty("X-App-Version", appVersion);
        con.setRequestProperty("X-App-BuildNumber", String.valueOf(buildNumber));
        con.setUseCaches(false);
        con.setDoInput(true);




        InputStream in = new BufferedInputStream(con.getInputStream());
        ConfigurationData configuration = readStream(in);

        return configuration;
    }

    /**
     * true selects the test backend host and false the production host. getConfiguration and
     * isUserGeoBlocked build their URLs from this.
     */
    public static String getBaseUrl(boolean useStageEnv)
    {
        String baseUrl;
        if(useStageEnv) {
            baseUrl = "https://api.test-backend.example";
        }else{
            baseUrl = "https://api.backend.example";
        }

        return baseUrl;
    }

    /**
     * Same stage/production choice as getBaseUrl, but for the notification-permissions service
     * used by the three settings methods.
     */
    public static String getNotificationBaseUrl(boolean useStageEnv)
    {
        String baseUrl;
        if(useStageEnv) {
            baseUrl = "https://notification-permissions.test-backend.example";
        }else{
            baseUrl = "https://notification-permissions.backend.example";
        }

        return baseUrl;
    }

    /**
     * Produces the fixed string "sdkVersion=3.38.3&platform=Android".
     */
    public static String getSDKPlatformQueryParameters()
    {
        return SDK_VERSION_QUERY_PARAMETER_KEY + "=3.38.3&" + PLATFORM_QUERY_PARAMETER_KEY + "=" + PLATFORM_QUERY_PARAMETER_VALUE;
    }

    public static String getSdkVersionQueryParameterKey() {
        return SDK_VERSION_QUERY_PARAMETER_KEY;
    }

    /**
     * For applicationId "42" this yields "dsApplicationId=42&sdkVersion=3.38.3&platform=Android".
     * The id is inserted as given, without URL encoding.
     */
    public static String getFullQueryParameters(String applicationId)
    {
        return ThreeStringConcat.concat(DS_APPLICATION_ID_QUERY_PARAMETER_KEY + "=", applicationId, "&sdkVersion=3.38.3&platform=Android");
    }

    /**
     * Lines are joined without separators, which is harmless for JSON. data, settings and
     * login_provider are required, and a missing one throws a JSONException. app_token, app_name,
     * application_id and account_id become null when absent. expires_in defaults to 60 and both
     * flags default to false.
     */
    private static ConfigurationData readStream(InputStream stream) throws IOException, JSONException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        StringBuilder out = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
        }

        JSONObject jsonData = new JSONObject(out.toString());
        JSONObject data = jsonData.getJSONObject("data");

        String appToken = optString(data,"app_token");
        String appName = optString(data,"app_name");
        JSONObject settings = data.getJSONObject("settings");
        String loginProvider = settings.getString("login_provider");
        String applicationIdString = optString(settings,"application_id");
        String accountTypeIdString = optString(settings,"account_id");
        long loginSessionExpiringAnnouncementPeriod = settings.optLong("expires_in", 60);
        boolean notificationsEnabled = settings.optBoolean("is_notifications_enabled", false);
        boolean geoblockEnabled = settings.optBoolean("is_geoblock_enabled", false);

        ConfigurationData.WebEndpointConfig webEndpointConfig = null;
        // The endpoint block is built only when the key is present and not JSON null; otherwise
        // webEndpointConfig stays null. Inside it, login_path, quick_login_path,
        // create_account_path and both prefix flags are required.
        if(settings.has("web_endpoint_config") && !settings.isNull("web_endpoint_config")){
            JSONObject jsonWebEndpointConfig = settings.getJSONObject("web_endpoint_config");
            // Paths get the SDK query parameters appended via a placeholder host that is stripped again
            String loginPath = Uri.parse("https://www.dummy.dk/" + jsonWebEndpointConfig.getString("login_path")).buildUpon()
                    .appendQueryParameter(SDK_VERSION_QUERY_PARAMETER_KEY, "3.38.3")
                    .appendQueryParameter(PLATFORM_QUERY_PARAMETER_KEY, PLATFORM_QUERY_PARAMETER_VALUE).build().toString().replace("https://www.dummy.dk/","");
            boolean loginPathAddAccountTypePrefix = jsonWebEndpointConfig.getBoolean("login_path_add_account_type_prefix");
            String quickLoginPath = Uri.parse("https://www.dummy.dk/" + jsonWebEndpointConfig.getString("quick_login_path")).buildUpon()
                    .appendQueryParameter(SDK_VERSION_QUERY_PARAMETER_KEY, "3.38.3")
                    .appendQueryParameter(PLATFORM_QUERY_PARAMETER_KEY, PLATFORM_QUERY_PARAMETER_VALUE).build().toString().replace("https://www.dummy.dk/","");
            // Unlike the other paths, the create-account path is stored without the SDK query
            // parameters.
            String createAccountPath = jsonWebEndpointConfig.getString("create_account_path");
            boolean createAccountPathAddAccountTypePrefix = jsonWebEndpointConfig.getBoolean("create_account_path_add_account_type_prefix");

            String relayPath = null;
            // isNull is also true when the key is missing, so an absent relay_path and an explicit
            // null both leave it null.
            if(!jsonWebEndpointConfig.isNull("relay_path")) {
                relayPath = Uri.parse("https://www.dummy.dk/" + jsonWebEndpointConfig.getString("relay_path")).buildUpon()
                        .appendQueryParameter(SDK_VERSION_QUERY_PARAMETER_KEY, "3.38.3")
                        .appendQueryParameter(PLATFORM_QUERY_PARAMETER_KEY, PLATFORM_QUERY_PARAMETER_VALUE).build().toString().replace("https://www.dummy.dk/","");
            }

            String logoutPath = null;
            if(!jsonWebEndpointConfig.isNull("logout_path")) {
                logoutPath = Uri.parse("https://www.dummy.dk/" + jsonWebEndpointConfig.getString("logout_path")).buildUpon()
                        .appendQueryParameter(SDK_VERSION_QUERY_PARAMETER_KEY, "3.38.3")
                        .appendQueryParameter(PLATFORM_QUERY_PARAMETER_KEY, PLATFORM_QUERY_PARAMETER_VALUE).build().toString().replace("https://www.dummy.dk/","");
            }


            webEndpointConfig = new ConfigurationData.WebEndpointConfig(loginPath, loginPathAddAccountTypePrefix, quickLoginPath, createAccountPath, createAccountPathAddAccountTypePrefix, relayPath, logoutPath);
        }

        ConfigurationData.ExternalAuthenticationConfig externalAuthenticationConfig = null;
        // Optional block with a single required field: the name of the session cookie used for
        // identity-confirmation tickets.
        if(settings.has("external_authentication_config") && !settings.isNull("external_authentication_config")){
            JSONObject jsonExternalAuthenticationConfig = settings.getJSONObject("external_authentication_config");
            String identityConfirmationTicketSessionCookieName = jsonExternalAuthenticationConfig.getString("identity_confirmation_ticket_session_cookie_name");

            externalAuthenticationConfig =  new ConfigurationData.ExternalAuthenticationConfig(identityConfirmationTicketSessionCookieName);
        }

        ConfigurationData.Settings settingsObject = new ConfigurationData.Settings(loginProvider,applicationIdString,accountTypeIdString,
                loginSessionExpiringAnnouncementPeriod, webEndpointConfig, notificationsEnabled, geoblockEnabled, externalAuthenticationConfig);

        ConfigurationData.ResponsibleMessagesConfig responsibleMessagesConfig = null;
        // Optional section. When present, retry_interval, initial_active_time_delay and enabled
        // are required, and a missing or null disabled_casino_providers gives an empty list.
        if (settings.has("responsible_messages_config") && !settings.isNull("responsible_messages_config"))
        {
            JSONObject jsonObject = settings.getJSONObject("responsible_messages_config");
            long retryInterval = jsonObject.getLong("retry_interval");
            long initialActiveTimeDelay = jsonObject.getLong("initial_active_time_delay");
            boolean enabled = jsonObject.getBoolean("enabled");
            List<String> disabledCasinoProviders = new ArrayList<>();

            if(!jsonObject.isNull("disabled_casino_providers")) {
                JSONArray casinoProviders = jsonObject.getJSONArray("disabled_casino_providers");

                if (casinoProviders != null) {
                    // Each array element is read as a string. A non-string element is converted by
                    // getString where org.json allows it, and otherwise throws a JSONException.
                    for (int i = 0; i < casinoProviders.length(); i++) {
                        String providerName = casinoProviders.getString(i);
                        disabledCasinoProviders.add(providerName);
                    }
                }
            }
            responsibleMessagesConfig = new ConfigurationData.ResponsibleMessagesConfig(retryInterval, initialActiveTimeDelay, enabled, disabledCasinoProviders);
        }


        ConfigurationData configuration = new ConfigurationData(appToken, appName, settingsObject, responsibleMessagesConfig);

        return configuration;
    }

    /**
     * Sends a PUT with a body such as {"is_notifications_enabled":true}, authenticated by the
     * provider header and forwarded WebView cookies. It returns true only for a 200 response and
     * throws a NetworkException whose cause message is the status code for anything else.
     */
    public static boolean updateGeneralSettings(Provider provider, String appName, String appVersion, int buildNumber, final boolean useStageEnv, boolean isNotificationsEnabled)
            throws IOException, JSONException {
        URL url = new URL(UrlJoiner.join(getNotificationBaseUrl(useStageEnv), "/api/permissions"));
        HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(url.openConnection()));
        con.setRequestMethod("PUT");
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("X-Login-Provider", provider.toString());
        con.setRequestProperty("X-Pam-Cookies", getCookies(provider));
        con.setRequestProperty("X-App-Version", appVersion);
        con.setRequestProperty("X-App-Name", appName);
        con.setDoOutput(true);

        JsonObject body = new JsonObject();
        Boolean notificationsEnabledValue = isNotificationsEnabled;
        body.add("is_notifications_enabled", (notificationsEnabledValue == null) ? JsonNull.INSTANCE : new JsonPrimitive(notificationsEnabledValue));

        OutputStream outputStream = con.getOutputStream();
        byte[] bodyData = body.toString().getBytes("utf-8");
        outputStream.write(bodyData, 0, bodyData.length);

        // getResponseCode is what completes the request and reads the status line after the body
        // has been written.
        if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new NetworkException("Response code is not OK", new Throwable(String.valueOf(con.getResponseCode())));
        }

        return true;
    }

    /**
     * The result is nullable. It is null when is_notifications_enabled is missing or JSON null,
     * and otherwise the boolean value. Error statuses of 400 or above already throw from
     * getInputStream before the explicit status check.
     */
    public static Boolean fetchGeneralSettings(Provider provider, String appName, String appVersion, int buildNumber, boolean useStageEnv) throws IOException, JSONException {

        URL url = new URL(UrlJoiner.join(getNotificationBaseUrl(useStageEnv), "/api/permissions"));
        HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(url.openConnection()));
        con.setRequestMethod("GET");
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("X-Login-Provider", provider.toString());
        con.setRequestProperty("X-Pam-Cookies", getCookies(provider));
        con.setRequestProperty("X-App-Version", appVersion);
        con.setRequestProperty("X-App-Name", appName);
        con.setUseCaches(false);
        con.setDoInput(true);

        InputStream in = new BufferedInputStream(con.getInputStream());

        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

        if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new NetworkException("Response code is not OK", new Throwable(String.valueOf(con.getResponseCode())));
        }

        StringBuilder out = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
        }

        JSONObject jsonData = new JSONObject(out.toString());
        return jsonData.isNull("is_notifications_enabled") ? null : jsonData.getBoolean("is_notifications_enabled");
    }

    /**
     * Sends no auth headers. A missing or null is_geoblocked is read as not blocked, so the method
     * returns false.
     */
    public static boolean isUserGeoBlocked(boolean useStageEnv) throws IOException, JSONException {
        URL url = new URL(UrlJoiner.join(getBaseUrl(useStageEnv), "/v1/geolocation/geoblock/status"));
        HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(url.openConnection()));
        con.setRequestMethod("GET");
        con.setUseCaches(false);
        con.setDoInput(true);

        InputStream in = new BufferedInputStream(con.getInputStream());

        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

        if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new NetworkException("Response code is not OK", new Throwable(String.valueOf(con.getResponseCode())));
        }

        StringBuilder out = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
        }

        JSONObject jsonData = new JSONObject(out.toString());
        return jsonData.isNull("is_geoblocked") ? false : jsonData.getBoolean("is_geoblocked");
    }

    /**
     * flows.errors.connection is required and becomes the connection-error element. The
     * existing-user and reconsidering-user flows are optional, and a missing one leaves that text
     * null.
     */
    public static NotificationText fetchGeneralSettingsText(Provider provider, String appName, String appVersion, int buildNumber, boolean useStageEnv) throws IOException, JSONException {

        URL url = new URL(UrlJoiner.join(getNotificationBaseUrl(useStageEnv), "/api/permissions/flows_texts"));
        HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(url.openConnection()));
        con.setRequestMethod("GET");
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("X-Login-Provider", provider.toString());
        con.setRequestProperty("X-Pam-Cookies", getCookies(provider));
        con.setRequestProperty("X-App-Version", appVersion);
        con.setRequestProperty("X-App-Name", appName);
        con.setUseCaches(false);
        con.setDoInput(true);

        InputStream in = new BufferedInputStream(con.getInputStream());

        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

        if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new NetworkException("Response code is not OK", new Throwable(String.valueOf(con.getResponseCode())));
        }

        StringBuilder out = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
        }

        JSONObject jsonData = new JSONObject(out.toString());
        JSONObject flows = jsonData.getJSONObject("flows");

        //Parse error messages to object
        JSONObject jsonError = flows.getJSONObject("errors");
        JSONObject jsonErrorConnection = jsonError.getJSONObject("connection");

        NotificationConsentTextElement errorConnection = getNotificationConsentElementFromJson(jsonErrorConnection);

        // Parse the texts for each user flow.
        JSONObject existingUserJson = flows.optJSONObject("existing-user");
        NotificationConsentText existingUserText = parseUserPushNotificationText(existingUserJson);

        JSONObject reconsideringUserJson = flows.optJSONObject("reconsidering-user");
        NotificationConsentText reconsideringUserText = parseUserPushNotificationText(reconsideringUserJson);

        NotificationText texts = new NotificationText(errorConnection, existingUserText, reconsideringUserText);
        return texts;
    }

    /**
     * Every string field is optional and may be null. A null input object gives a null element,
     * which lets step3 be absent.
     */
    private static NotificationConsentTextElement getNotificationConsentElementFromJson(JSONObject jsonStep1) {
        if(jsonStep1 == null) return null;

        String header = optString(jsonStep1,"header");
        String subheader = optString(jsonStep1,"subheader");

        String cancel = optString(jsonStep1,"cancel");
        String confirm = optString(jsonStep1,"confirm");
        String moreUrl = optString(jsonStep1,"read-more-url");

        // The body may be either a plain string or an object with text and actions.
        ConsentBody body = getConsentBodyOrNull(jsonStep1, "body");
        NotificationConsentTextElement step = new NotificationConsentTextElement(header, subheader, body, confirm, cancel, moreUrl);
        return step;
    }

    /**
     * "body":"Hi" gives ConsentBody("Hi", []). "body":{"text":"Hi","actions":[…]} gives the text
     * and its parsed actions. A missing or null body gives null.
     */
    private static ConsentBody getConsentBodyOrNull(JSONObject jsonStep1, String propName) {
        if(jsonStep1.isNull(propName)) return null;

        if(!(jsonStep1.opt(propName) instanceof JSONObject)) {
            String bodyText = optString(jsonStep1,propName);
            return new ConsentBody(bodyText, new ArrayList<>());
        }
        else{
            JSONObject bodyObject = jsonStep1.optJSONObject(propName);
            String bodyText = optString(bodyObject, "text");
            List<TextAction> actions = optTextActionsList(bodyObject, "actions");

            return new ConsentBody(bodyText,actions);
        }
    }

    /**
     * A missing or null actions key yields an empty list. Otherwise each entry's type, highlighted
     * and content strings are copied into a TextAction, keeping the array order.
     */
    private static List<TextAction> optTextActionsList(JSONObject obj, String propName) {
        if(obj.isNull(propName)) return new ArrayList<>();

        JSONArray actionsJson = obj.optJSONArray(propName);
        List<TextAction> list = new ArrayList<>();
        for (int i = 0; i < actionsJson.length(); i++) {
            String type = optString(actionsJson.optJSONObject(i), "type");
            String highlighted = optString(actionsJson.optJSONObject(i), "highlighted");
            String content = optString(actionsJson.optJSONObject(i), "content");

            TextAction action = new TextAction(type,highlighted,content);
            list.add(action);
        }
        return list;
    }

    /**
     * step1 and step2 must exist, or getJSONObject throws a JSONException. step3 is read with
     * optJSONObject, so it may be missing and end up null.
     */
    private static NotificationConsentText parseUserPushNotificationText(JSONObject userRoleJson) throws JSONException {

        if(userRoleJson == null) return null;

        NotificationConsentTextElement step1Texts = getNotificationConsentElementFromJson(userRoleJson.getJSONObject("step1"));
        NotificationConsentTextElement step2Texts = getNotificationConsentElementFromJson(userRoleJson.getJSONObject("step2"));
        NotificationConsentTextElement step3Texts = getNotificationConsentElementFromJson(userRoleJson.optJSONObject("step3"));

        NotificationConsentText consenObject = new NotificationConsentText(step1Texts, step2Texts, step3Texts);
        return consenObject;
    }

    /**
     * Returns null for both a missing key and JSON null, instead of the empty string plain
     * optString would give. Non-string values come back in their string form, so 5 becomes "5".
     */
    private static String optString(JSONObject obj, String propName) {
        if(obj.isNull(propName)) return null;

        return obj.optString(propName, null);
    }

    /**
     * POSTs to the provider's ticket base URL with the application id, callback scheme, SDK info,
     * ticket type and caller URL as encoded query parameters. The response must contain url and
     * checksum.
     */
    public static PAMTicket generateTicket(Provider provider, TicketType ticketType, String loginSessionToken, String applicationId, String callerUrl) throws IOException, JSONException {

        String baseUrl = AccountKit.getInstance().getPamTicketBaseUrl(provider);

        Uri.Builder builder = Uri.parse(baseUrl + "/api/generate-ticket").buildUpon();

        builder.appendQueryParameter("dsapplicationid", applicationId)
                .appendQueryParameter("callbackUrl", PAM.getInstance().getCallbackURLScheme())
                .appendQueryParameter(SDK_VERSION_QUERY_PARAMETER_KEY, "3.38.3")
                .appendQueryParameter(PLATFORM_QUERY_PARAMETER_KEY, PLATFORM_QUERY_PARAMETER_VALUE)
                .appendQueryParameter("ticketType", ticketType.getTicketName())
                .appendQueryParameter("callerUrl", callerUrl);
        Uri uri = builder.build();

        URL url = new URL(uri.toString());
        HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(url.openConnection()));
        con.setRequestMethod("POST");
        con.setUseCaches(false);
        con.setDoInput(true);

        // The session header is added only for a non-null, non-empty token, so a ticket can also
        // be requested without one.
        if (!TextUtils.isEmpty(loginSessionToken)) {
            con.setRequestProperty("X-Session", loginSessionToken);
        }

        InputStream in = new BufferedInputStream(con.getInputStream());

        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

        if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new NetworkException("Response code is not OK", new Throwable(String.valueOf(con.getResponseCode())));
        }

        StringBuilder out = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
        }

        JSONObject jsonData = new JSONObject(out.toString());

        return new PAMTicket(jsonData.getString("url"),jsonData.getString("checksum"));
    }

    /**
     * Reads the WebView cookies stored for the provider's account base URL. CookieManager returns
     * null when none are stored.
     */
    private static String getCookies(Provider provider) {
        String url = AccountKit.getInstance().getAccountBaseUrl(provider);
        return CookieManager.getInstance().getCookie(url);
    }
}
