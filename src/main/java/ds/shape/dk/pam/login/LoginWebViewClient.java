/*
 * Drives a login inside an Android WebView and reports the outcome to a Listener. For a hidden
 * login, tryLoginRepeatedly fills in stored credentials and clicks submit every 450 ms until the
 * form shows its loader or an error, and finishHiddenLogin then arms a second timeout; on a
 * visible form, typed credentials come back through onFormEvent. Success is detected in
 * shouldOverrideUrlLoading when navigation reaches a recognised redirect URL, and ids and cookies
 * are packed into LoginSuccessData. Two handlers hold the pending timers, which terminal paths
 * cancel so a later timer does not report the same login again. URL fields gathered along the way
 * build the diagnostic string sent with each failure.
 */
package ds.shape.dk.pam.login;

import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.AccountStore;
import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.ProviderResolver;
import ds.shape.dk.pam.mitid.PAMTicket;
import ds.shape.dk.pam.mitid.PAMTicketStatus;
import ds.shape.dk.pam.mitid.TicketType;
import ds.shape.dk.pam.utils.Connectivity;
import ds.shape.dk.pam.utils.CookieExtensionsKt;
import ds.shape.dk.pam.utils.StringUtils;
import ds.shape.dk.pam.utils.WebViewClientWithIntercept;
import ds.shape.dk.pam.utils.extensions.DeviceUserFingerprintExtensionsKt;

import java.util.Map;

import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

public class LoginWebViewClient extends WebViewClientWithIntercept {
    /**
     * Default requires an assertion id in the success URL; SikkertSpil accepts success without one
     * (see canPassAssertionIdCheck).
     */
    private LoginCallbackBehaviour loginCallbackBehaviour = LoginCallbackBehaviour.Default;
    /**
     * These flags and overridenUrlIsNull record that an empty URL was seen, and are only read when
     * building a failure description.
     */
    private boolean initialUrlIsNull = false;
    private boolean latestTrackedUrlIsNull = false;


    /**
     * These names must match the DOM event names the page dispatches, since
     * monitorQuickLoginEvents builds its listeners from them.
     */
    private static final String QUICK_LOGIN_EVENT_DISPLAY_PAGE = "shape-sdk-display-page";
    private static final String QUICK_LOGIN_EVENT_CLEAR_CREDENTIALS = "shape-sdk-clear-credentials";
    /**
     * timeoutHandler holds the post-submit timeout; loginHandler holds the hidden-login retries
     * and their deadline message. Both are bound to the looper of the thread that creates this
     * client.
     */
    private Handler timeoutHandler = new Handler();
    private Handler loginHandler = new Handler();

    public interface LoginListener {
        void onLoginFailed();

        void onLoginTimeout();

        void onLoginStarted();
    }

    public interface PageElementLoadListener {
        void onElementLoaded();
    }


    public interface PageFinishListener {
        void onPageFinished();
    }


    public enum LoginCallbackBehaviour {
        Default,
        SikkertSpil,
    }

    /**
     * Reason codes passed to Listener.onLoginFailed, one per path that can end a login without
     * success.
     */
    public enum LoginFail {
        TIMEOUT, FORM_ERROR, READING_LOGIN_DATA, DISPLAY_LOGIN_PAGE, CLEAR_CREDENTIALS
    }

    public interface Listener {
        void onLoginSuccess(LoginSuccessData data);

        void onLoginFailed(LoginFail code, String url, boolean isBackgroundLogin);

        void onPAMTicketStatusChange(PAMTicketStatus pam, TicketType ticketType);
    }

    /**
     * Immutable bundle handed to onLoginSuccess; geoRestriction is chosen in
     * shouldOverrideUrlLoading from the URL flag and the geo-challenge flag.
     */
    public static class LoginSuccessData {
        final Map<String, String> cookies;
        final String assertionId;
        final String bossoIsLoggedInCookie;
        final AccountStore.GeoRestriction geoRestriction;
        final String username;
        final String password;
        final String loginId;
        final String siteCoreSessionId;
        final DeviceUserFingerprint deviceUserFingerprint;

        public LoginSuccessData(Map<String, String> cookies, String assertionId, String bossoIsLoggedInCookie, AccountStore.GeoRestriction geoRestriction, String username, String password, String loginId, String siteCoreSessionId, DeviceUserFingerprint deviceUserFingerprint) {
            this.cookies = cookies;
            this.assertionId = assertionId;
            this.bossoIsLoggedInCookie = bossoIsLoggedInCookie;
            this.geoRestriction = geoRestriction;
            this.username = username;
            this.password = password;
            this.loginId = loginId;
            this.siteCoreSessionId = siteCoreSessionId;
            this.deviceUserFingerprint = deviceUserFingerprint;
        }
    }

    private PageFinishListener pageFinishListener;
    private Runnable onPageFinishedRunnable;
    private Runnable shouldOverrideUrlLoadingRunnable;

    private Listener listener;
    /**
     * Filled either by onFormEvent as the user types or by tryLoginRepeatedly from the stored
     * login, and copied into LoginSuccessData.
     */
    private String username;
    private String password;
    /**
     * Set by setUrl; also the URL whose cookies are read for the session id and the logged-in
     * cookie.
     */
    private String url;
    private String lastNonEmptyUrl = "";
    private boolean geoChallenged = false;
    boolean timedOut = false;
    boolean loaded = false;
    boolean hiddenLoginErrorOccurred = false;
    private boolean isBackgroundLogin = false;
    private boolean isInjectedWebView = false;
    private String overridenUrl = null;
    private boolean overridenUrlIsNull = false;
    /**
     * Guards shouldOverrideUrlLoading so the success handling runs at most once per client.
     */
    private boolean didLogin = false;
    private String latestTrackedUrl;

    public void setLoginCallbackBehaviour(LoginCallbackBehaviour loginCallbackBehaviour) {
        this.loginCallbackBehaviour = loginCallbackBehaviour;
    }


    /**
     * Adds a Javascript input listener to the login form which reports the entered username and password
     *
     * @param view webview to observe
     */
    private void monitorUsernameAndPasswordChanges(final WebView view) {
        // Waits up to 10 checks, about 2.25 seconds, for the login form before attaching an input
        // listener that passes both field values to the Android bridge on every keystroke.
        waitForLoginPageLoad(view, new PageElementLoadListener() {
            public void onElementLoaded() {
                view.evaluateJavascript("document.getElementById(\"dtUsernamePasswordLoginForm\").addEventListener(\"input\", function () { " +
                        "Android.onFormEvent(document.getElementsByClassName('dtUsernamePasswordInputUsername')[0].value, document.getElementsByClassName('dtUsernamePasswordInputPassword')[0].value) });", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }, 10);
    }

    /**
     * Will check if an element occurs on a page. If it isn't available, after 250ms the function will retry checking up to a certain number of attempts
     *
     * @param view     el to check
     * @param listener callback for when the element is loaded
     * @param attempts number of attempts
     */
    private void waitForLoginPageLoad(final WebView view, final PageElementLoadListener listener, final int attempts) {
        // The count comes back as its string form, so only exactly one matching input counts as
        // loaded. Each miss retries after 250 ms with one fewer attempt; when attempts reaches 1
        // it stops without notifying the listener.
        view.evaluateJavascript("document.getElementsByClassName('dtUsernamePasswordInputUsername').length", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (s != null && s.equals("1")) {
                    listener.onElementLoaded();
                } else if (attempts > 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            waitForLoginPageLoad(view, listener, attempts - 1);
                        }
                    }, 250);
                }
            }
        });
    }

    /**
     * Will check if an element occurs on a page. If it isn't available, after 250ms the function will
     * retry checking up to a certain number of attempts
     *
     * @param view     webview to observe
     * @param listener callback for when the element is loaded
     * @param attempts number of attempts
     */
    private void waitForGeoLocationChallenge(final WebView view, final PageElementLoadListener listener, final int attempts) {
        // Unlike waitForLoginPageLoad this counts upwards: started at 10, it retries every 250 ms
        // until attempts reaches 60, giving 51 checks over about 12.5 seconds. A start value of 1
        // or below makes a single check.
        view.evaluateJavascript("document.getElementById('dtGeoLocationWidget') != null", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (s != null && s.equals("true")) {
                    listener.onElementLoaded();
                } else if (attempts > 1 && attempts < 60) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            waitForGeoLocationChallenge(view, listener, attempts + 1);
                        }
                    }, 250);
                }
            }
        });
    }

    /**
     * Javascript callback
     *
     * @param username current entered username
     * @param password current entered password
     */
    public void onFormEvent(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Strings other than the two event names are ignored.
     */
    public void onQuickLoginEvent(String s) {
        switch (s) {
            case QUICK_LOGIN_EVENT_DISPLAY_PAGE:
                if (listener != null) {
                    // The pending timeout, hidden-login retries and retry deadline are cancelled so
                    // the same login is not reported a second time as TIMEOUT.
                    timeoutHandler.removeCallbacks(loginTimeoutRunnable);
                    loginHandler.removeCallbacksAndMessages(null);
                    listener.onLoginFailed(LoginFail.DISPLAY_LOGIN_PAGE, getLoginFailureUrl(null), isBackgroundLogin);
                }
                break;
            case QUICK_LOGIN_EVENT_CLEAR_CREDENTIALS:
                if (listener != null) {
                    timeoutHandler.removeCallbacks(loginTimeoutRunnable);
                    loginHandler.removeCallbacksAndMessages(null);
                    listener.onLoginFailed(LoginFail.CLEAR_CREDENTIALS, getLoginFailureUrl(null), isBackgroundLogin);
                }
                break;
        }
    }

    /**
     * When the page loads a resource, its URL will be inspected. If it includes the "geoLocation" String, the login
     * is marked as geo challenged
     *
     * @param view webview which loads the resource
     * @param url  url of the resource
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

        // The flag is not reset in this class, so one matching resource marks every later success
        // as user-confirmed unless the URL says restricted.
        if (url.contains("geoLocation")) {
            geoChallenged = true;
        }
    }

    /**
     * The reference to the listener which should be used for communicating back the conclusion of the login proccess
     *
     * @param listener listener
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPageFinishListener(PageFinishListener pageFinishListener) {
        this.pageFinishListener = pageFinishListener;
    }

    public void setUrl(String url) {
        this.url = url;
        // Remembered separately so a failure description can say the initial URL was empty.
        this.initialUrlIsNull = StringUtils.isNullOrEmpty(url);
    }

    public void setIsBackgroundLogin(boolean isBackgroundLogin) {
        this.isBackgroundLogin = isBackgroundLogin;
    }

    public void setInjectedWebView(boolean isInjectedWebView) {
        this.isInjectedWebView = isInjectedWebView;
    }

    /**
     * Posts to the main looper so the listener is called on the UI thread whatever thread delivers
     * the ticket status.
     */
    private void updatePamTicketStatus(final PAMTicketStatus pamTicketStatus, final TicketType ticketType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPAMTicketStatusChange(pamTicketStatus, ticketType);
            }
        });
    }

    /**
     * Returns the whole matching segment, not just the value: for a cookie string "a=1; sid=xyz"
     * and name "sid" the result is " sid=xyz" with its leading space. A substring match means a
     * longer cookie name containing the configured one also matches.
     */
    private String getSiteCoreSessionId() {
        String cookies = CookieManager.getInstance().getCookie(this.url);
        if (cookies != null && PAM.getInstance().getExternalAuthenticationConfig() != null) {
            String sessionIdCookie = PAM.getInstance().getExternalAuthenticationConfig().getIdentityConfirmationTicketSessionCookieName();
            for (String cookie : cookies.split(";")) {
                if (cookie.contains(sessionIdCookie)) {
                    return cookie;
                }
            }
        }
        return null;
    }

    /**
     * Same substring search as getSiteCoreSessionId; the raw segment is passed on as the logged-in
     * marker, and null here makes the login fail with READING_LOGIN_DATA.
     */
    private String getBossoIsLoggedInCookie() {
        String cookies = CookieManager.getInstance().getCookie(this.url);
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                if (cookie.contains("BOSSOisLoggedIn")) {
                    return cookie;
                }
            }
        }
        return null;
    }

    /**
     * For "...?a=1&josso_assertion_id=abc&loginId=7" the result is "abc". The first matching
     * segment wins; a segment with no "=" gives null and the search continues.
     */
    private String getAssertionId(String url) {
        String assertionId = null;
        for (String urlBit : url.split("&")) {
            if (assertionId != null) break;
            if (urlBit.contains("josso_assertion_id")) {
                String[] assertionIdAndData = urlBit.split("=");
                assertionId = assertionIdAndData.length > 1 ? assertionIdAndData[1] : null;
            }
        }
        return assertionId;
    }

    /**
     * Unlike getAssertionId there is no break, so the last segment containing "loginId" wins.
     */
    private String getLoginId(String url) {
        String loginId = null;
        for (String urlBit : url.split("&")) {
            if (urlBit.contains("loginId")) {
                String[] loginIdAndData = urlBit.split("=");
                loginId = loginIdAndData.length > 1 ? loginIdAndData[1] : null;
            }
        }
        return loginId;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            this.overridenUrlIsNull = true;
        } else {
            this.overridenUrl = url;
        }

        // When the MitID flow takes the URL, the WebView must not load it, and status changes
        // arrive through the callback.
        if (PAMTicket.Companion.shouldInvokeMitIDFlow(view.getContext(), url, new Function2<PAMTicketStatus, TicketType, Unit>() {
            @Override
            public Unit invoke(PAMTicketStatus pamTicketStatus, TicketType ticketType) {
                updatePamTicketStatus(pamTicketStatus, ticketType);
                return Unit.INSTANCE;
            }
        }, this.isInjectedWebView)) {
            return true;
        }

        // Returns true for a matching URL even after the first success, so repeated redirects are
        // swallowed without a second report.
        if (shouldInterceptUrl(url) && listener != null) {
            if (!didLogin) {
                didLogin = true;
                // Both timers are cleared before the async provider lookup, so a timeout cannot
                // race the success report.
                loginHandler.removeCallbacksAndMessages(null);
                timeoutHandler.removeCallbacksAndMessages(null);

                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                // parseBoolean gives false for a missing parameter or any value other than "true"
                // in any case.
                boolean isRestricted = Boolean.parseBoolean(sanitizer.getValue("isGeoRestricted"));

                PAM.getProviderSettings(new ProviderResolver.ProviderListener() {
                    @Override
                    public void onProvider(ProviderResolver.ProviderSettings provider) {
                        final Map<String, String> cookies;

                        try {
                            cookies = CookieExtensionsKt.getCookies(provider.provider);
                            String assertionId = getAssertionId(url);
                            String loginId = getLoginId(url);

                            // Success needs the logged-in cookie and, for Default behaviour, a
                            // non-null assertion id; otherwise READING_LOGIN_DATA is reported with
                            // the current page URL.
                            if (getBossoIsLoggedInCookie() != null &&  canPassAssertionIdCheck(assertionId, loginCallbackBehaviour)) {
                                // Restriction precedence: a restricted flag in the URL wins, then
                                // a seen geo challenge gives USER_CONFIRMED, else UNRESTRICTED.
                                LoginSuccessData data = new LoginSuccessData(cookies, assertionId, getBossoIsLoggedInCookie(),
                                        isRestricted ? AccountStore.GeoRestriction.RESTRICTED : geoChallenged ? AccountStore.GeoRestriction.USER_CONFIRMED : AccountStore.GeoRestriction.UNRESTRICTED, username, password, loginId, getSiteCoreSessionId(), DeviceUserFingerprintExtensionsKt.toDeviceUserFingerprint(url));
                                listener.onLoginSuccess(data);
                            } else {
                                listener.onLoginFailed(LoginFail.READING_LOGIN_DATA, getLoginFailureUrl(view.getUrl()), isBackgroundLogin);
                            }

                        } catch (Exception e) {
                            // Any exception while reading cookies or building the data is reported
                            // as the same READING_LOGIN_DATA failure.
                            listener.onLoginFailed(LoginFail.READING_LOGIN_DATA, getLoginFailureUrl(view.getUrl()), isBackgroundLogin);
                        }
                    }
                });

            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Passes null so the failure URL falls back to the stored URLs in processLoginFailureUrl.
     */
    private Runnable loginTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onLoginTimeout(null);
        }
    };

    @Override
    public void onPageFinished(WebView view, String url) {
        // Cancels any pending replay of this callback posted on handler before handling the real
        // finish.
        handler.removeCallbacks(onPageFinishedRunnable);
        super.onPageFinished(view, url);
        // Runs for every finished page, so each new page gets its own input listener once the form
        // appears.
        monitorUsernameAndPasswordChanges(view);
        loaded = true;
        if (pageFinishListener != null) {
            pageFinishListener.onPageFinished();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Quick-login events only matter for background logins, where failures must be reported
        // instead of shown.
        if (isBackgroundLogin) {
            monitorQuickLoginEvents(view);
        }
    }

    /**
     * Forwards the quick login events of the page to the Javascript interface
     *
     * @param webView the webView which renders the page
     */
    private void monitorQuickLoginEvents(WebView webView) {
        // Registered at page start on the document, so events dispatched by the page script reach
        // onQuickLoginEvent through the Android bridge.
        webView.evaluateJavascript("document.addEventListener('" + QUICK_LOGIN_EVENT_DISPLAY_PAGE + "', function () { Android.onQuickLoginEvent('" + QUICK_LOGIN_EVENT_DISPLAY_PAGE + "') }); " + "document.addEventListener('" + QUICK_LOGIN_EVENT_CLEAR_CREDENTIALS + "', function () { Android.onQuickLoginEvent('" + QUICK_LOGIN_EVENT_CLEAR_CREDENTIALS + "') });", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }


    /**
     * Checks whether a given url should be intercepted
     *
     * @param url url
     * @return whether it should be overridden
     */
    private boolean shouldInterceptUrl(String url) {
        // These prefixes mark the end of login; matching URLs are handled in
        // shouldOverrideUrlLoading instead of loaded.
        return url.startsWith("https://www.danskespil.dk/login/redirect") || url.startsWith("app://dummy") || url.startsWith("app://login-success");
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    private Handler handler = new Handler();

    /**
     * A null login does nothing. The deadline for getting the form submitted is the short
     * configured timeout on a fast connection and the long one otherwise.
     */
    public void setHiddenLogin(final WebView webView, final LoginData login) {
        if (login != null) {
            final long loginShort = PAM.getInstance().getExtraConfig().getLoginConfig().getLoginShortTimeout();
            final long loginLong = PAM.getInstance().getExtraConfig().getLoginConfig().getLoginLongTimeout();
            final long timeout = Connectivity.isConnectedFast(webView.getContext()) ? loginShort : loginLong;

            // Adapts the internal loop callbacks to the public Listener: a form error becomes
            // FORM_ERROR, a missed deadline goes through onLoginTimeout, and a started submit
            // hands over to finishHiddenLogin.
            LoginListener listener = new LoginListener() {
                @Override
                public void onLoginFailed() {
                    LoginWebViewClient.this.listener.onLoginFailed(LoginFail.FORM_ERROR, getLoginFailureUrl(webView.getUrl()), isBackgroundLogin);
                }

                @Override
                public void onLoginTimeout() {
                    LoginWebViewClient.this.onLoginTimeout(webView.getUrl());
                }

                @Override
                public void onLoginStarted() {
                    finishHiddenLogin(webView, login);
                }
            };

            tryLoginRepeatedly(webView, listener, login, loginHandler, timeout);
        }
    }

    /**
     * Once the form is submitted, two things can end the wait: a geo-location widget, if that
     * check is enabled, is treated as a timeout because the hidden login cannot answer it, or the
     * fixed 15 s or 30 s timer fires.
     */
    private void finishHiddenLogin(final WebView webView, LoginData login) {
        if (PAM.getInstance().getExtraConfig().getLoginConfig().isGeoLocationChallengeEnabled()) {
            PageElementLoadListener listener = new PageElementLoadListener() {
                @Override
                public void onElementLoaded() {
                    // Clears the pending timeout first so the same failure is not reported again
                    // when it fires.
                    timeoutHandler.removeCallbacksAndMessages(null);
                    onLoginTimeout(webView.getUrl());
                }
            };

            waitForGeoLocationChallenge(webView, listener, 10);
        }
        long timeout = Connectivity.isConnectedFast(webView.getContext()) ? 15000 : 30000;
        timeoutHandler.postDelayed(loginTimeoutRunnable, timeout);
    }

    /**
     * Set once the form shows its loader; together with hiddenLoginErrorOccurred it stops the
     * retry loop.
     */
    private boolean hiddenLoginStarted = false;

    /***
     * Will try and login to dk auth by injecting javascript. This will attempt to log in every 450ms
     * @param webView               webView instance
     * @param listener              listener to be notified about success or failure
     * @param login                 login data
     * @param handler               handler for looping logins
     * @param duration              how long to set up the hidden logins - if it takes longer than this time, the listener is notified of a timeout
     */
    private void tryLoginRepeatedly(final WebView webView, final LoginListener listener, final LoginData login, final Handler handler, long duration) {
        // Credentials are kept so they can be returned in LoginSuccessData.
        username = login.getUsername();
        password = login.getPassword();

        // The deadline message (what = 1) is armed only when none is pending, so the 450 ms
        // retries reuse the first deadline instead of extending it, and the flags are reset only
        // when a new deadline is set.
        if (!handler.hasMessages(1)) {
            hiddenLoginErrorOccurred = false;
            hiddenLoginStarted = false;

            Message m = Message.obtain(handler, new Runnable() {
                @Override
                public void run() {
                    // Clearing the handler first stops further retries before the timeout is
                    // reported.
                    handler.removeCallbacksAndMessages(null);
                    listener.onLoginTimeout();
                }
            });
            m.what = 1;
            handler.sendMessageDelayed(m, duration);
        }

        // No script is run once the form has reported an error.
        if (!hiddenLoginErrorOccurred) {
            // Credentials are written as quoted JSON strings so that quotes in them cannot break the script
            String user = hiddenLoginStarted ? "" :
                    " if(document.getElementsByClassName('dtUsernamePasswordInputUsername').length > 0) " +
                            "document.getElementsByClassName('dtUsernamePasswordInputUsername')[0].value = " +
                            JSONObject.quote(login.getUsername()) + ";";
            String pass = hiddenLoginStarted ? "" :
                    " if(document.getElementsByClassName('dtUsernamePasswordInputPassword').length > 0) " +
                            "document.getElementsByClassName('dtUsernamePasswordInputPassword')[0].value = " + JSONObject.quote(login.getPassword()) + ";";

            //Click submit
            String submit = hiddenLoginStarted ? "" : " if(document.getElementsByClassName('dtUsernamePasswordLoginSubmitButton').length > 0) document.getElementsByClassName('dtUsernamePasswordLoginSubmitButton')[0].click();";

            // The script returns its state as a JSON text, which evaluateJavascript delivers to
            // the callback as a JSON-encoded string.
            String script = "" +
                    "(function() { " +
                    user +
                    pass +
                    submit +

                    " var hasSubmitButton = document.getElementsByClassName('dtUsernamePasswordLoginSubmitButton').length > 0;" +
                    " var hasForm = document.getElementsByClassName('dtUsernamePasswordLoginForm').length > 0;" +
                    " var isLoading = hasSubmitButton ? document.getElementsByClassName('dtUsernamePasswordLoginSubmitButton')[0].classList.contains('dtUsernamePasswordLoginLoader') : false;" +
                    " var hasError = hasForm ? document.getElementsByClassName('dtUsernamePasswordLoginForm')[0].classList.contains('dtFormValidationError') : false;" +

                    //Return an object as a response
                    " return '{\"hasForm\": '+hasForm+', \"isLoading\": '+isLoading+', \"hasError\": '+hasError+'}';" +
                    "})();";

            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // Unwraps the double encoding: "\"{\\\"hasForm\\\": true, ...}\"" loses its
                    // backslashes and outer quotes to become {"hasForm": true, ...}.
                    s = s.replace("\\", "").replace("\"{", "{").replace("}\"", "}");

                    boolean isLoading = false;
                    boolean hasError = false;

                    // If parsing fails both flags stay false, so this attempt counts as neither
                    // started nor failed and the loop tries again.
                    try {
                        JSONObject json = new JSONObject(s);
                        isLoading = json.getBoolean("isLoading");
                        hasError = json.getBoolean("hasError");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // If we're loading once we must have been submitted and login has started
                    if (isLoading && !hiddenLoginStarted && !hiddenLoginErrorOccurred) {
                        hiddenLoginStarted = true;
                        handler.removeCallbacksAndMessages(null);
                        listener.onLoginStarted();
                    }

                    // Form has an error, terminate everything
                    if (hasError) {
                        hiddenLoginErrorOccurred = true;
                        handler.removeCallbacksAndMessages(null);
                        listener.onLoginFailed();
                    }

                    // Schedules the next attempt on the same handler with the unchanged duration;
                    // the pending deadline message keeps it from being re-armed.
                    if (!hiddenLoginErrorOccurred && !hiddenLoginStarted) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tryLoginRepeatedly(webView, listener, login, handler, duration);
                            }
                        }, 450);
                    }
                }
            });

        }
    }

    private boolean canPassAssertionIdCheck(String assertionId, LoginCallbackBehaviour behaviour) {
        // Default passes only when assertionId is non-null; SikkertSpil always passes.
        return behaviour != LoginCallbackBehaviour.SikkertSpil ? (assertionId != null ? true : false) : true;
    }

    /**
     * timedOut is set even when nothing is reported; the TIMEOUT failure is sent only if the
     * account store holds no user, so a login that completed meanwhile is not reported as failed.
     */
    private void onLoginTimeout(String url) {
        timedOut = true;
        timeoutHandler.removeCallbacks(loginTimeoutRunnable);
        if (AccountKit.getInstance().getAccountStore().getUser() == null) {
            listener.onLoginFailed(LoginFail.TIMEOUT, getLoginFailureUrl(url), isBackgroundLogin);
        }
    }


    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (StringUtils.isNullOrEmpty(url)) {
            this.latestTrackedUrlIsNull = true;
        } else {
            this.latestTrackedUrl = url;
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }


    /**
     * Used when no URL is known at all, naming which sources were empty; with none flagged it
     * returns "Unknown value".
     */
    private String checkIfUrlsWeSetToNull() {
        StringBuilder sb = new StringBuilder();
        if (this.overridenUrlIsNull) {
            sb.append("overridenUrlIsNull was set to null or empty | ");
        }
        if (this.initialUrlIsNull) {
            sb.append("Initial Url was set to null or empty | ");
        }
        if (this.latestTrackedUrlIsNull) {
            sb.append("latestTrackedUrl was set to null or empty");
        }
        String result = sb.toString();
        return result.isEmpty() ? "Unknown value" : result;

    }

    /**
     * For failureUrl null, overridenUrl "u1" and url "u2" the result is "Url: u1|
     * |OverridenUrl-u1Initial-u2".
     */
    private String getLoginFailureUrl(String failureUrl) {
        String lastUrls = getLastNonEmptyUrls();
        String proccessedFailureUrl = processLoginFailureUrl(failureUrl);
        StringBuilder loginFailureSb = new StringBuilder();
        loginFailureSb.append("Url: ");
        loginFailureSb.append(proccessedFailureUrl);
        if (!lastUrls.isEmpty()) {
            loginFailureSb.append("| |");
            loginFailureSb.append(lastUrls);
        }

        return loginFailureSb.toString();
    }

    /**
     * Fallback order: given URL, last overridden URL, initial URL, latest history URL, then the
     * empty-source description.
     */
    private String processLoginFailureUrl(String failureUrl) {
        if (failureUrl != null && !TextUtils.isEmpty(failureUrl)) {
            return failureUrl;
        } else if (this.overridenUrl != null && !TextUtils.isEmpty(this.overridenUrl)) {
            return this.overridenUrl;
        } else if (!TextUtils.isEmpty(this.url)) {
            return this.url;
        } else if (!TextUtils.isEmpty(this.latestTrackedUrl)) {
            return this.latestTrackedUrl;
        } else {
            return checkIfUrlsWeSetToNull();
        }
    }

    /**
     * Labels are concatenated without separators, and missing URLs are left out, so this may be
     * empty.
     */
    private String getLastNonEmptyUrls() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(this.overridenUrl)) {
            sb.append("OverridenUrl-");
            sb.append(this.overridenUrl);
        }
        if (!TextUtils.isEmpty(this.url)) {
            sb.append("Initial-");
            sb.append(this.url);
        }

        if (!TextUtils.isEmpty(this.latestTrackedUrl)) {
            sb.append("Latest-");
            sb.append(this.latestTrackedUrl);
        }

        return sb.toString();
    }

}
