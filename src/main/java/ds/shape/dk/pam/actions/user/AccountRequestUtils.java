/*
 * Sends HTTP requests to account services and returns the status code and body. The request URL is
 * built from the provider's base URL, opened with performance instrumentation and with cookies
 * from the WebView cookie store, and sent by requestWithRedirectCookieUpdate. That method follows
 * 301, 302 and 303 responses by hand and copies each Set-Cookie into the cookie store under the
 * base URL before it opens the next hop. performRequest then reads the final response and
 * disconnects. Cookie headers are parsed by createCookieMap and readSetCookie and merged by
 * updateCookies.
 */
package ds.shape.dk.pam.actions.user;

import android.webkit.CookieManager;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.actions.exceptions.HttpException;
import ds.shape.dk.pam.configuration.Provider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
class AccountRequestUtils {

    /**
     * Parses a Cookie header after stripping all spaces, e.g. "a=1; b" gives {a:"1", b:null} and
     * "c=" gives {c:""}. A value keeps any further '=', as in "d=x==". Null input gives an empty
     * map.
     */
    private static Map<String, String> createCookieMap(String cookieHeader) {

        if (cookieHeader == null) {
            return new HashMap<>();
        }

        String withoutSpaces = cookieHeader.replace(" ", "");
        String[] pairs = withoutSpaces.split(";");

        HashMap<String, String> map = new HashMap<>();

        for (String entry : pairs) {

            String[] keyValuePair = entry.split("=", 2);
            if (keyValuePair.length == 2) {

                map.put(keyValuePair[0], keyValuePair[1]);

            } else if (keyValuePair.length == 1) {
                map.put(keyValuePair[0], null);
            }
        }

        return map;
    }

    // Merges the new cookie into the current cookies and joins them as "key=value; key=value"
    private static String updateCookies(String currentCookies, String newCookie) {

        Map<String, String> currentCookieMap = createCookieMap(currentCookies);
        Map<String, String> newCookieMap = createCookieMap(newCookie);

        // New entries overwrite current ones with the same name, e.g. current "a=1; b=2" and new
        // "a=3" give a=3 and b=2. The output order follows HashMap iteration, not the input order.
        HashMap<String, String> mergedCookies = new HashMap<>(currentCookieMap);
        mergedCookies.putAll(newCookieMap);

        String cookies = "";
        for (Map.Entry<String, String> entry : mergedCookies.entrySet()) {
            String cookie = cookies + entry.getKey();
            if (entry.getValue() != null) {
                cookie = cookie + "=" + entry.getValue();
            }
            cookies = cookie + "; ";
        }

        // Drops the trailing "; " left by the last loop pass.
        return cookies.substring(0, cookies.length() - 2);
    }

    /**
     * Selects the service path segment that getScapiRequestUrl appends after "/scapi/danskespil/".
     */
    public enum DomainType {

        AccountManagement("playeraccountmanagement"),
        RealityCheck("realitycheck");

        private final String name;

        DomainType(String s) {
            name = s;
        }
    }

    /**
     * Disables automatic redirects so that 3xx responses reach requestWithRedirectCookieUpdate. It
     * sets the stored cookies for scheme, host and path (the query is not part of the key), then
     * the caller's headers, which can override Cookie, and then sends the request. The returned
     * connection has already received its response, so no further headers can be set on it.
     */
    private static HttpURLConnection getHttpUrlConnection(URL url, String method, Map<String, String> headers, String loginURL) throws IOException {

        HttpURLConnection urlConnection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
        urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlConnection);
        urlConnection.setInstanceFollowRedirects(false);
        String cookie = CookieManager.getInstance().getCookie(url.getProtocol() + "://" + url.getHost() + url.getPath());

        urlConnection.setRequestMethod(method);
        urlConnection.setRequestProperty("Cookie", cookie);

        for (Map.Entry<String, String> header : headers.entrySet()) {
            urlConnection.setRequestProperty(header.getKey(), header.getValue());
        }

        // Set every connection to have a timeout of 15s
        urlConnection.setConnectTimeout(15 * 1000);

        // Starts with an empty counter, so loop detection covers only this one request.
        return requestWithRedirectCookieUpdate(urlConnection, loginURL, new HashMap<>());
    }

    private static String getScapiRequestUrl(String base, DomainType type) {

        String baseWithServicePath = base + "/scapi/danskespil/";

        return baseWithServicePath + type.name;
    }

    /**
     * GET on the account management service with no extra headers.
     */
    public static AccountRequestResponse request(Provider provider, String path) throws IOException {
        return request(provider, DomainType.AccountManagement, path, "GET", new HashMap<>());
    }

    /**
     * Same as the GET shorthand, but with a method chosen by the caller.
     */
    public static AccountRequestResponse request(Provider provider, String path, String method) throws IOException {
        return request(provider, DomainType.AccountManagement, path, method, new HashMap<>());
    }

    /**
     * GET on the chosen service with no extra headers.
     */
    public static AccountRequestResponse request(Provider provider, DomainType type, String path) throws IOException {
        return request(provider, type, path, "GET", new HashMap<>());
    }

    public static AccountRequestResponse request(Provider provider, DomainType type, String path, String method, Map<String, String> headers) throws IOException {
        String baseUrlStr = AccountKit.getInstance().getAccountBaseUrl(provider);

        String urlStr = getScapiRequestUrl(baseUrlStr, type) + path;

        String bUrl = baseUrlStr;
        urlStr = urlStr.replace("/blaa-konto", "/dli");
        urlStr = urlStr.replace("/roed-konto", "/dlo");
        bUrl = bUrl.replace("/blaa-konto", "");
        bUrl = bUrl.replace("/roed-konto", "");

        return request(new URL(urlStr), bUrl, method, headers);
    }

    /**
     * Takes the full URL directly. bUrl only serves as the prefix under which cookies set during
     * redirects are saved.
     */
    public static AccountRequestResponse request(URL url, String bUrl, String method, Map<String, String> headers) throws IOException {
        HttpURLConnection urlConnection = getHttpUrlConnection(url, method, headers, bUrl);
        return performRequest(urlConnection);
    }

    public static AccountRequestResponse appConsentRequest(URL url, String bUrl, String method, Map<String, String> headers) throws IOException {
        // The header goes in before the request is sent; a connection that has sent it takes no more headers.
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
        HttpURLConnection urlConnection = getHttpUrlConnection(url, method, headers, bUrl);
        return performRequest(urlConnection);
    }

    /**
     * Sends the request by reading its status. For 301, 302 or 303 it stores each Set-Cookie under
     * baseUrl plus that cookie's Path. It then opens the Location URL with the default method and
     * only Cookie and Accept headers, and recurses. The counter maps each Location to a repeat
     * count: the first visit stores 0 and each repeat adds one, so one URL is followed up to five
     * times and a sixth redirect to it throws. A response that is not a redirect returns the live
     * connection.
     */
    private static HttpURLConnection requestWithRedirectCookieUpdate(HttpURLConnection urlConnection,
                                                                     String baseUrl,
                                                                     HashMap<String, Integer> redirectRequestCounter) throws IOException {

        boolean isRedirect = false;
        try {
            int responseCode = urlConnection.getResponseCode();

            isRedirect = responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Rethrown as IOException so that callers catching only IOException also handle this
            // runtime failure.
            throw new IOException("Request Failed due to ArrayIndexOutOfBoundsException in okhttp/okio", ex);
        }

        if (isRedirect) {

            String redirect = urlConnection.getHeaderField("Location");

            // get the cookie if need, for login
            Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
            List<String> cookiesHeader = headerFields.get("Set-Cookie");

            if (cookiesHeader != null) {
                for (String cookie : cookiesHeader) {
                    Cookie setCookie = readSetCookie(cookie);
                    if (setCookie != null) {
                        // Reads the stored cookies under the same key it writes back to, so
                        // cookies from several Set-Cookie headers and hops accumulate instead of
                        // replacing one another.
                        String cookies = CookieManager.getInstance().getCookie(new StringBuilder(baseUrl).append(setCookie.path).toString());
                        cookies = updateCookies(cookies, setCookie.value);
                        CookieManager.getInstance().setCookie(new StringBuilder(baseUrl).append(setCookie.path).toString(), cookies);
                    }
                }
            }

            // Only this hop's headers were needed, so its connection is closed before the next one
            // opens.
            urlConnection.disconnect();

            URL url = new URL(redirect);
            urlConnection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlConnection);
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url.getProtocol() + "://" + url.getHost() + url.getPath()));
            urlConnection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");

            Integer integer = redirectRequestCounter.get(redirect);
            if (integer == null) {
                redirectRequestCounter.put(redirect, 0);
            } else {
                if (integer >= 4) {
                    throw new IOException("Redirect loop detected for: " + redirect);
                }

                redirectRequestCounter.put(redirect, integer+1);
            }

            return requestWithRedirectCookieUpdate(urlConnection, baseUrl, redirectRequestCounter);
        }

        return urlConnection;
    }

    /**
     * The name=value part of a Set-Cookie header together with its Path attribute, which is
     * appended to the base URL to form the cookie store key.
     */
    public static class Cookie {
        private final String value;
        private final String path;

        private Cookie(String value, String path) {
            this.value = value;
            this.path = path;
        }
    }

    /**
     * Keeps the first ";"-separated part as "name=value" and the last "Path=" attribute, matched
     * case-sensitively, or "" when there is none. E.g. "id=7; Path=/a; HttpOnly" gives value
     * "id=7" and path "/a". Returns null only when the header holds nothing but spaces and at
     * least one semicolon, because split then yields no parts.
     */
    private static Cookie readSetCookie(String cookie) {
        String withoutSpaces = cookie.replace(" ", "");
        String[] pairs = withoutSpaces.split(";");
        if (pairs.length > 0) {
            String value = pairs[0];
            String path = "";
            for (String pair : pairs) {
                if (pair.startsWith("Path=")) {
                    path = pair.substring("Path=".length());
                }
            }
            return new Cookie(value, path);
        }
        return null;
    }

    /**
     * Accepts 2xx and 404 as results; any other status throws HttpException with the error body. A
     * 404 body comes from the error stream because getInputStream throws for error statuses. The
     * connection is disconnected on every path.
     */
    private static AccountRequestResponse performRequest(HttpURLConnection urlConnection) throws IOException {
        try {
            int responseCode = urlConnection.getResponseCode();
            if ((responseCode < 200 || responseCode >= 300) && responseCode != HttpURLConnection.HTTP_NOT_FOUND) {
                throw new HttpException(responseCode, readInputStreamAsString(urlConnection.getErrorStream()), "The request finished with and HTTP error response");
            }

            String responseString = urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND
                    ? readInputStreamAsString(urlConnection.getErrorStream())
                    : readInputStreamAsString(urlConnection.getInputStream());

            return new AccountRequestResponse(responseCode, responseString);
        } catch (IOException ex) {
            urlConnection.disconnect();
            throw ex;
        } finally {
            urlConnection.disconnect();
        }
    }

    /**
     * Reads UTF-8 lines and appends "\n" to each one, so "\r\n" line ends become "\n" and a
     * non-empty body always ends with a newline. A null stream, which getErrorStream can return,
     * gives "".
     */
    private static String readInputStreamAsString(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"), 8);
        StringBuilder sb = new StringBuilder();

        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }

        return sb.toString();
    }

}
