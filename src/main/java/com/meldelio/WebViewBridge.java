package com.meldelio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.meldelio.network.NativeBridgeListener;
import com.meldelio.utils.Utils;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;

/**
 * The web view bridge tracks the state of the Meldelio web view and
 * allows the transfer of data with it.
 */
@Instrumented
public class WebViewBridge extends BaseNotifier {
    public Context context;

    public boolean loadStarted = false;

    public boolean connected = false;

    public boolean receiverRegistered = false;

    public boolean javascriptReady = false;

    public Map<String, ConfigProvider> pendingCallbacks = new HashMap<>();

    public Set<ReadyListener> readyListeners = new HashSet<>();

    public Set<ScriptListener> scriptListeners = new HashSet<>();

    public WebView webView;

    public String tagContainerUrl;

    public boolean thirdPartyCookiesEnabled = false;

    public boolean bridgeAttached = false;

    public BridgeWebViewClient webViewClient;

    public WebChromeClient chromeClient;

    public Set<ConnectivityListener> connectivityListeners = new HashSet<>();

    public final NativeBridge nativeBridge;

    public final CookieSyncState cookieSyncState;

    public RequestQueue sessionStore;

    public CookieStore cookieStore;

    public Handler mainHandler;

    /**
     * Create a new web view bridge with the given context.
     *
     * @param context The context to build the bridge to.
     */
    public WebViewBridge(Context context) {
        this.context = context;
        // Bound to the context's main looper and used to move script evaluation onto the thread
        // the WebView belongs to.
        this.mainHandler = new Handler(this.context.getMainLooper());
        this.nativeBridge = new NativeBridge();
        this.cookieSyncState = new CookieSyncState();
        // On failure the error is logged and construction continues with cookieStore left null.
        try {
            CookieSyncManager.createInstance(this.context);
            cookieStore = new CookieStore(this.context);
        } catch (Exception e) {
            if (Logger.isLoggingEnabled()) {
                Logger.error(e);
            }
        }
        sessionStore = Volley.newRequestQueue(context);
    }

    public RequestQueue getRequestQueue() {
        return sessionStore;
    }

    /**
     * @return True if the browser engine has started, otherwise false.
     */
    public boolean isLoadStarted() {
        return loadStarted;
    }

    /**
     * @return True if the network is connected.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Set whether loading of the tag container has started.
     *
     * @param loadStarted True if loading has started, otherwise false.
     */
    public void setLoadStarted(boolean loadStarted) {
        this.loadStarted = loadStarted;
    }

    /**
     * Initialize the web view bridge.
     */
    @Override
    public void initialize() {
        Meldelio instance = Meldelio.getInstance();
        String customerId = Meldelio.getAccountId();
        String nexusPath = Meldelio.getAppId();
        this.chromeClient = new JsPromptChromeClient(this);
        // Zero-size layout params keep the view from taking any space if it is added to a layout.
        webView = new WebView(context);
        webView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setDomStorageEnabled(true);
        webViewClient = new BridgeWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        if (Meldelio.getSettings().isJavascriptInterfaceNativeBridgeEnabled()) {
            attachNativeBridge();
        }
        tagContainerUrl = Utils.buildTagContainerURL(customerId, nexusPath,
                Meldelio.getConfigurationManager().getConfig().getTagContainerPath(), Version.getLabel());
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only a connected state is reported at start. When offline, no notification is sent and
        // the field keeps its previous value.
        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (connected) {
            this.connected = true;
            notifyConnectivityListeners(true);
        }
        // The receiver is registered here only for an Activity context. Otherwise
        // onActivityResumed registers it on the first resume.
        if (context instanceof Activity) {
            registerConnectivityReceiver();
        }
    }

    /**
     * @return True if the javascript ready event has been received.
     */
    public boolean isJavascriptReady() {
        return javascriptReady;
    }

    /**
     * Called when the javascript ready event is received.
     */
    public void onJavascriptReady2() {
        // The flag flips once. Only the first javascriptInit flushes events, then the queue, then
        // notifies ready listeners, in that order.
        if (!javascriptReady) {
            javascriptReady = true;
            if (Logger.isBridgeLoggingEnabled()) {
                Logger.debug("The javascript ready event has been received.");
            }
            Meldelio.getEventManager().processEvents();
            Meldelio.getQueueManager().processQueue();
            notifyReadyListeners();
        }
    }

    /**
     * Load the url for the tag container.
     */
    public void loadTagContainer() {
        // Runs at most once. loadStarted is set at the end even when the url was invalid and
        // nothing loaded, so there is no retry until setLoadStarted(false).
        if (!javascriptReady && !loadStarted) {
            Meldelio instance = Meldelio.getInstance();
            String customerId = Meldelio.getAccountId();
            String nexusPath = Meldelio.getAppId();
            // The url is rebuilt here, so configuration changes made after initialize are picked
            // up.
            this.tagContainerUrl = Utils.buildTagContainerURL(customerId, nexusPath,
                    Meldelio.getConfigurationManager().getConfig().getTagContainerPath(), Version.getLabel());
            if (Logger.isWebViewLoggingEnabled()) {
                Logger.info(String.format("The url of the tag container is %s.", tagContainerUrl));
            }
            String baseUrl = Meldelio.getSettings().getTagContainerBaseUrl();
            String baseHtml = Meldelio.getSettings().getBaseHtml();
            // Precedence is as follows. A base url together with base html loads the inline html.
            // Otherwise, a valid container url is loaded directly when there is no base url, or
            // through LoadUrlTask as an async task when a base url is set.
            if (baseUrl != null && baseHtml != null) {
                webView.loadDataWithBaseURL(baseUrl, baseHtml, "text/html", "UTF-8", null);
            } else if (tagContainerUrl != null && Utils.isValidUrl(tagContainerUrl)) {
                if (baseUrl == null) {
                    webView.loadUrl(tagContainerUrl);
                } else {
                   AsyncTaskInstrumentation.execute(new LoadUrlTask(this, baseUrl), new Void[0]);
                }
            } else {
                Logger.error(String.format("Unable to load Meldelio Web View. The tag container url %s is not valid.", tagContainerUrl));
            }
            loadStarted = true;
        }
    }

    /**
     * Notify listeners that the javascript is ready to use.
     */
    public void notifyReadyListeners() {
        synchronized (readyListeners) {
            for (ReadyListener readyListener : readyListeners) {
                readyListener.onJavascriptReady();
            }
        }
    }

    /**
     * Register a connectivity receiver with the default network manager
     * to monitor connection changes from this bridge.
     */
    public void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // No reference to the receiver is kept. receiverRegistered is what stops onActivityResumed
        // from registering a second one.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (Logger.isWebViewLoggingEnabled()) {
                        Logger.info("The connection status has changed.");
                    }
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifiNetwork = null == cm ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobileNetwork = null == cm ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    boolean previousConnectedState = connected;
                    // Only Wi-Fi and mobile networks count. Any other network type reads as
                    // disconnected.
                    connected = null != wifiNetwork && wifiNetwork.isConnected() ||
                            null != mobileNetwork &&  mobileNetwork.isConnected();
                    // A change to connected is reported once, but every broadcast received while
                    // disconnected reports false again.
                    if (connected && !previousConnectedState) {
                        notifyConnectivityListeners(true);
                    } else if (!connected) {
                        notifyConnectivityListeners(false);
                    }
                } catch (Exception e) {
                    if (Logger.isWebViewLoggingEnabled()) {
                        Logger.error(e);
                    }
                }
            }
        }, filter);
        receiverRegistered = true;
    }

    /**
     * A listener to track when the bridge's connectivity changes.
     */
    public interface ConnectivityListener {

        /**
         * Notify the listener that the connectivity of the bridge
         * has changed.
         *
         * @param connected Whether or not the bridge is connected.
         */
        void onConnectivityChanged(boolean connected);
    }

    /**
     * A listener to track when the bridge receives a javascript
     * event.
     */
    public interface ScriptListener {

        /**
         * Notify the listener that an event occurred.
         *
         * @param event The javascript event.
         */
        void onEvent(String event);
    }

    /**
     * A listener to track when the bridge is connected to the
     * Meldelio web view.
     */
    public interface ReadyListener {

        /**
         * Notify the ready listener that the bridge has received a
         * javascript ready event and can send messages to the
         * Meldelio web view.
         */
        void onJavascriptReady();
    }

    public final <T> void evaluateJavascript2(final String script, final Class<T> resultClass,
                                              final ValueCallback<T> callback) {
        if (callback != null) {
            // WebView delivers the result on its UI thread. When there is no callback, the result
            // is dropped.
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String result) {
                    // With a null resultClass the callback is never invoked.
                    if (callback != null && resultClass != null) {
                        callback.onReceiveValue(Utils.convertStringToObject(result, resultClass));
                    }
                }
            });
        } else {
            webView.evaluateJavascript(script, null);
        }
        // Listeners see the script as soon as it is queued, before any result arrives.
        notifyScriptListeners(script);
    }

    public void enableThirdPartyCookies(boolean enabled) {
        // Acts only above API 21. The flag is set after the first call whatever enabled was, so
        // later calls, including ones passing false, only log.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !thirdPartyCookiesEnabled) {
            if (Logger.isWebViewLoggingEnabled()) {
                Logger.debug("Enabling third-party cookies for the Meldelio web view.");
            }
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, enabled);
            thirdPartyCookiesEnabled = true;
        } else if (Logger.isWebViewLoggingEnabled()) {
            Logger.debug("Third-party cookies are already enabled in the Meldelio web view.");
        }
    }

    public CookieSyncState getChromeClient() {
        return cookieSyncState;
    }

    public void setConnectedState(boolean isConnected) {
        this.connected = isConnected;
    }

    public String getTagContainerUrl() {
        return tagContainerUrl;
    }

    public void removeCookie(String name) {
        if (name == null) {
            return;
        }
        Cookie.Builder builder = new Cookie.Builder();
        builder.name(name);
        builder.value("");
        builder.expiresAt(System.currentTimeMillis());
        builder.domain("nexus.meldelio");
        Cookie cookie = builder.build();
        cookieStore.saveCookie(cookie);

        Context context = this.context;
        // Also drops the "cookie_"-prefixed entry from the CookiePrefsFile preferences. commit
        // writes synchronously.
        SharedPreferences sharedPreferences = context.getSharedPreferences("CookiePrefsFile", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("cookie_" + name);
        editor.commit();
    }

    /**
     * Set up the javascript interface using a native bridge.
     */
    public void attachNativeBridge() {
        // The flag is set even when webView is null, so a later call will not add the interface.
        if (!bridgeAttached) {
            if (webView != null) {
                webView.addJavascriptInterface(nativeBridge, "MeldelioNativeBridge");
            }
            bridgeAttached = true;
        }
    }

    public void removeNativeBridge() {
        if (bridgeAttached) {
            if (webView != null) {
                // The removal is posted to the main looper. The flag clears right away, before the
                // posted removal runs.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        webView.removeJavascriptInterface("MeldelioNativeBridge");
                        // removeJavascriptInterface takes effect only after the next page load, so
                        // the global is also cleared in the current page.
                        webView.evaluateJavascript("MeldelioNativeBridge = undefined;", null);
                    }
                });
            }
            bridgeAttached = false;
        }
    }

    /**
     * Forward the given string to the native bridge.
     *
     * @param jsonString The string passed to the native bridge.
     */
    public void handleNativeCall(String jsonString) {
        nativeBridge.call(jsonString);
    }

    /**
     * Handle a javascript message received by the native bridge.
     *
     * @param cmd  The command received.
     * @param data The data received.
     */
    public void handleJavascriptMessage(String cmd, String data) {
        try {
            if ("javascriptInit".equalsIgnoreCase(cmd)) {
                onJavascriptReady2();
            } else if (pendingCallbacks.containsKey(cmd)) {
                // Each pending entry is removed when its command arrives, so it is handled at most
                // once.
                ConfigProvider configProvider = pendingCallbacks.remove(cmd);
                configProvider.getConfig();
            }
        } catch (Exception e) {
            if (Logger.isBridgeLoggingEnabled()) {
                Logger.error(e);
            }
        }
    }

    public <T> void evaluateResult(JsEvalRequest<T> request) {
        evaluateOnMainThread(request.getScript(), request.getResultClass(), request.getCallback());
        // Listeners are told the raw script here, and evaluateJavascript2 tells them the evaluated
        // script again.
        notifyScriptListeners(request.getRawScript());
    }

    public void getCookieAsync(final String name) {
        // The name is sent as script text with no callback, so no value comes back.
        evaluateOnMainThread(name, null, null);
    }

    /**
     * Add a connectivity listener to the bridge.
     *
     * @param connectivityListener Connectivity listener to add to the bridge.
     */
    public void addConnectivityListener(ConnectivityListener connectivityListener) {
        synchronized (connectivityListeners) {
            connectivityListeners.add(connectivityListener);
        }
    }

    /**
     * Add a ready listener to the bridge.
     *
     * @param readyListener Ready listener to add to the bridge.
     */
    public void addReadyListener(ReadyListener readyListener) {
        synchronized (readyListeners) {
            readyListeners.add(readyListener);
        }
    }

    public NativeBridge getNativeBridge() {
        return nativeBridge;
    }

    public void registerNativeListener(String newUniquePath, NativeBridgeListener listener) {
        nativeBridge.registerListener(newUniquePath, listener);
    }

    public void notifyConnectivityListeners(boolean connected) {
        synchronized (connectivityListeners) {
            for (ConnectivityListener connectivityListener : connectivityListeners) {
                connectivityListener.onConnectivityChanged(connected);
            }
        }
    }

    public void onActivityResumed(Activity activity) {
        if (!receiverRegistered) {
            registerConnectivityReceiver();
        }
    }

    public void setCookie(String name, String value) {
        if (name == null) {
            return;
        }
        // In privacy mode nothing is stored.
        if (Meldelio.getConfigurationManager().getConfig().isPrivacyModeEnabled()) {
            if (Logger.isCookieLoggingEnabled()) {
                Logger.debug(String.format("Cookie %s was not stored because privacy mode is " +
                        "enabled.", name));
            }
        } else {
            Cookie.Builder builder = new Cookie.Builder();
            builder.name(name);
            builder.value(value);
            builder.domain("nexus.meldelio");
            // The timestamp is now plus 31,536,000,000 ms, which is 365 × 24 × 3600 × 1000, or 365
            // days.
            builder.expiresAt(System.currentTimeMillis() + 31536000000L);
            Cookie cookie = builder.build();
            cookieStore.saveCookie(cookie);
        }

    }

    public String getCookie(String name) {
        if (name == null) {
            return null;
        }
        // In privacy mode the result is null, the same as for a missing cookie.
        if (Meldelio.getConfigurationManager().getConfig().isPrivacyModeEnabled()) {
            if (Logger.isCookieLoggingEnabled()) {
                Logger.debug(String.format("Cookie %s was not fetched because privacy mode is " +
                        "enabled.", name));
            }
        } else {
            // The first cookie whose name matches exactly, case-sensitively, wins.
            for (Cookie cookie : cookieStore.getCookies()) {
                if (cookie.name().equals(name)) {
                    if (Logger.isCookieLoggingEnabled()) {
                        Logger.debug(String.format("Cookie %s was found with value %s.", name,
                                cookie.value()));
                    }
                    return cookie.value();
                }
            }
            if (Logger.isCookieLoggingEnabled()) {
                Logger.debug(String.format("Cookie %s was not found.", name));
            }
        }
        return null;
    }

    /**
     * Add a script listener to the bridge.
     *
     * @param scriptListener Script listener to add to the bridge.
     */
    public void addScriptListener(ScriptListener scriptListener) {
        synchronized (scriptListeners) {
            scriptListeners.add(scriptListener);
        }
    }

    /**
     * Send a script to the Meldelio web view.
     *
     * @param script The script to send to the web view.
     */
    public <T> void evaluateOnMainThread(final String script, final Class<T> resultClass,
                                         final ValueCallback<T> callback) {
        // Calls made on the main thread run at once. Calls from other threads are posted and run
        // later, in order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript2(script, resultClass, callback);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript2(script, resultClass, callback);
                }
            });
        }
    }

    /**
     * Notify the script listeners that an event was sent to the web view.
     *
     * @param script Script that was sent to the web view.
     */
    public void notifyScriptListeners(String script) {
        synchronized (scriptListeners) {
            for (ScriptListener scriptListener : scriptListeners) {
                scriptListener.onEvent(script);
            }
        }
    }
}
