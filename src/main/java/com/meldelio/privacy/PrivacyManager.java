/*
 * Bridges native Android code to a JavaScript privacy gateway in a web view. Most queries become
 * JsEvalRequests on the shared queue manager, and their results arrive later through
 * ValueCallbacks, not return values. onJavascriptReady probes for the gateway and sets mStatus.
 * Most methods stop with a warning only when the status is DISABLED, so calls made while it is
 * LOADING are still enqueued. getTranslation chains the translation, environment and cookie reads,
 * and both the banner and the modal are built on it. Consent data and vendor consents take another
 * path: a one-shot listener is registered, JavaScript calls __cmp, the answer returns through
 * setConsentData or setVendorConsents, and updateIABParameters stores it in the default shared
 * preferences.
 */
package com.meldelio.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.ValueCallback;

import com.meldelio.Meldelio;
import com.meldelio.JsEvalRequest;
import com.meldelio.Logger;
import com.meldelio.BaseNotifier;
import com.meldelio.WebViewBridge;
import com.meldelio.privacy.model.PrivacyConsentData;
import com.meldelio.privacy.model.PrivacyCookie;
import com.meldelio.privacy.model.PrivacyEnvironment;
import com.meldelio.privacy.model.PrivacyTranslation;
import com.meldelio.privacy.model.PrivacyVendorConsents;
import com.meldelio.privacy.ui.PrivacyBannerDialog;
import com.meldelio.privacy.ui.PrivacyModalDialog;
import com.meldelio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements WebViewBridge.ReadyListener so that addListeners can register it. The status, the UI
 * implementations and both listener lists are shared by all the asynchronous callbacks created
 * below.
 */
public class PrivacyManager extends BaseNotifier implements WebViewBridge.ReadyListener {

    /**
     * Starts as LOADING. Only onJavascriptReady's probe moves it to ENABLED or DISABLED. Methods
     * compare only against DISABLED, so LOADING and ENABLED behave alike for them.
     */
    public enum Status {
        LOADING,
        ENABLED,
        DISABLED
    }

    // Custom privacy interfaces
    public interface PrivacyBanner {
        /**
         * openBanner passes a translation that getTranslation has already completed, with
         * bannerContent, bannerDismiss and every cookie value filled in.
         */
        void open(PrivacyTranslation translation);
        void close();
    }

    /**
     * supportedCookies follows the order of the gateway's cookie types. The default cookie, when
     * present, is placed first or last according to its isOnTop flag.
     */
    public interface PrivacyModal {
        void open(PrivacyTranslation translation, ArrayList<PrivacyCookie> supportedCookies);
        void close();
    }

    // Custom privacy objects
    private PrivacyBanner mPrivacyBanner;
    /**
     * Null until setCustomModal supplies one; otherwise openModal creates a PrivacyModalDialog on
     * first use. The banner field works the same way with openBanner and setCustomBanner.
     */
    private PrivacyModal mPrivacyModal;
    /**
     * Only stored and returned by this class. Nothing here calls it.
     */
    private PrivacyUIManager mPrivacyUIManager;

    // Private variables
    private Context mContext;
    private Activity mActivity;
    /**
     * Written only by the callback in onJavascriptReady. No method resets it.
     */
    private Status mStatus = Status.LOADING;

    /**
     * Each list is guarded by synchronizing on the list object itself. A listener whose callback
     * returns false is dropped right after that notification.
     */
    private List<ConsentDataChangedListener> mConsentDataChangedListeners = new ArrayList<ConsentDataChangedListener>();
    private List<VendorConsentsChangedListener> mVendorConsentsChangedListeners = new ArrayList<VendorConsentsChangedListener>();

    /**
     * The boolean result decides whether the listener stays registered. false means it is removed
     * once it has been notified.
     */
    public interface VendorConsentsChangedListener {
        boolean onVendorConsentsChanged(PrivacyVendorConsents vendorConsents);
    }

    public interface ConsentDataChangedListener {
        boolean onConsentDataChanged(PrivacyConsentData consentData);
    }

    /**
     * Constructor
     * @param context The context to attach to the privacy manager
     */
    public PrivacyManager(Context context, Activity activity) {
        // mContext is later used to open the default shared preferences in updateIABParameters.
        mContext = context;
        mActivity = activity;
    }

    /**
     * Sets listeners to listen for events in the NetworkManager
     */
    public void addListeners() {
        // Without this registration onJavascriptReady never runs, so mStatus stays LOADING and
        // updateIABParameters is never triggered from here.
        Meldelio.getNetworkManager().addReadyListener(this);
    }

    /**
     * Methods for the native bridge
     */
    @Override
    public void onJavascriptReady() {
        // The typeof test runs first so that a missing PrivacyBootstrapper global yields false
        // instead of a ReferenceError. The gateway must also be defined for the result to be true.
        Meldelio.getQueueManager().enqueue(
            new JsEvalRequest("(typeof PrivacyBootstrapper != 'undefined' && PrivacyBootstrapper != undefined && PrivacyBootstrapper.gateway != undefined)", Boolean.class, new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean privacyEnabled) {
                    // A null result, for example when the evaluation fails to produce a Boolean,
                    // is treated the same as false and yields DISABLED.
                    mStatus = privacyEnabled != null && privacyEnabled ? Status.ENABLED : Status.DISABLED;
                    if(mStatus == Status.ENABLED) {
                        // true delays the __cmp calls by 500 ms inside JavaScript, giving the
                        // gateway time after it has just loaded.
                        updateIABParameters(true);
                    }
                }
            }, false)
        );
    }

    /**
     * Determines if a privacy environment exists for a specified environment ID
     * @param environmentId The id of the environment
     * @param environmentExistsCallback The callback to receive whether the environment exists (an eval request)
     */
    public void doesEnvironmentExist(String environmentId, ValueCallback<Boolean> environmentExistsCallback) {
        // No status check is made here. The id is escaped for the single-quoted literal, so an id
        // a'b is sent as environmentExists('a\'b').
        Meldelio.getQueueManager().enqueue(new JsEvalRequest(String.format("PrivacyBootstrapper.gateway.environmentExists('%s')", escapeJsString(environmentId)), Boolean.class, environmentExistsCallback, false));
    }

    /**
     * Current locale that has been translated
     * @param activeLocaleCallback The callback to receive the active locale (an eval request)
     */
    public void getActiveLocale(final ValueCallback<String> activeLocaleCallback) {
        // When disabled, the callback is answered synchronously with null on the calling thread.
        // Otherwise it is answered later by the queue.
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to get %s. Meldelio Privacy is not enabled for this app.", "active locale"));
            activeLocaleCallback.onReceiveValue(null);
        } else {
            Meldelio.getQueueManager().enqueue(new JsEvalRequest("PrivacyBootstrapper.gateway.getActiveLocale()", String.class, activeLocaleCallback, false));
        }
    }

    /**
     * Languages that are available translated values for
     * @param availableLocalesCallback The callback to receive the available languages (an eval request)
     */
    public void getAvailableLocales(final ValueCallback<List<String>> availableLocalesCallback) {
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to get %s. Meldelio Privacy is not enabled for this app.", "available locales"));
            availableLocalesCallback.onReceiveValue(null);
        } else {
            // Uses a raw List callback for the eval request, then passes the list through
            // unchanged. The element type is not checked, and null is logged but still delivered.
            ValueCallback<List> localesCallback = new ValueCallback<List>() {
                @Override
                public void onReceiveValue(List locales) {
                    if(locales == null) {
                        Logger.warn("Unable to get a valid available locales for privacy. The available locales are null.");
                    }
                    availableLocalesCallback.onReceiveValue(locales);
                }
            };
            Meldelio.getQueueManager().enqueue(new JsEvalRequest("PrivacyBootstrapper.gateway.getAvailableLocales()", List.class, localesCallback, false));
        }
    }

    /**
     * Returns CMP consent as PrivacyConsentData (for IAB support)
     * @param consentDataCallback The callback to receive the privacy consent data
     */
    public void getConsentData(final ValueCallback<PrivacyConsentData> consentDataCallback) {
        // afterTimeout false means __cmp is called at once, without the 500 ms setTimeout.
        getConsentData(consentDataCallback, false);
    }

    /**
     * Value by cookie name, if Meldelio Privacy is enabled
     * @param cookieName The specified cookie name
     * @param cookieCallback The callback to receive the privacy cookie value
     */
    public void getCookie(final String cookieName, final ValueCallback<String> cookieCallback) {
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to get %s. Meldelio Privacy is not enabled for this app.", "privacy cookie"));
            cookieCallback.onReceiveValue(null);
        } else {
            // Wraps the caller's callback so that quote characters from the evaluated result are
            // stripped before delivery, while null stays null.
            ValueCallback<String> stringCallback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String cookieValue) {
                    if(cookieValue == null) {
                        cookieCallback.onReceiveValue(null);
                    } else {
                        // Removes every double quote, not only the outer pair. For example "\"1\""
                        // becomes 1, which getTranslation and updateIABParameters then compare or
                        // test directly.
                        String unquotedCookieValue = cookieValue.replace("\"", "");
                        cookieCallback.onReceiveValue(unquotedCookieValue);
                    }
                }
            };
            Meldelio.getQueueManager().enqueue(new JsEvalRequest(String.format("PrivacyBootstrapper.gateway.getCookie('%s')", escapeJsString(cookieName)), String.class, stringCallback, false));
        }
    }

    /**
     * Default cookies that come with Meldelio Privacy
     * @param cookieTypesCallback The callback to receive the cookie types
     */
    public void getCookieTypes(final ValueCallback<ArrayList<String>> cookieTypesCallback) {
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to get %s. Meldelio Privacy is not enabled for this app.", "privacy cookie types"));
            cookieTypesCallback.onReceiveValue(null);
        } else {
            ValueCallback<ArrayList> typesCallback = new ValueCallback<ArrayList>() {
                @Override
                public void onReceiveValue(ArrayList cookieTypes) {
                    // Unchecked cast: the list's elements are not verified to be Strings.
                    cookieTypesCallback.onReceiveValue((ArrayList<String>)cookieTypes);
                }
            };
            Meldelio.getQueueManager().enqueue(new JsEvalRequest("PrivacyBootstrapper.gateway.getCookieTypes()", ArrayList.class, typesCallback, false));
        }
    }

    /**
     * Checks and adds the default privacy cookie when enabled
     * @param cookieCallback The callback to receive the privacy cookie
     */
    public void getDefaultCookie(final ValueCallback<PrivacyCookie> cookieCallback) {
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to get %s. Meldelio Privacy is not enabled for this app.", "default privacy cookie"));
            cookieCallback.onReceiveValue(null);
        } else {
            // The default cookie is taken from a fully populated translation, so getTranslation's
            // cookie lookups run before this result is known.
            getTranslation(new ValueCallback<PrivacyTranslation>() {
                @Override
                public void onReceiveValue(PrivacyTranslation translation) {
                    if(translation == null) {
                        Logger.warn(String.format("Unable to get %s. The %s is null.", "default privacy cookie", "privacy translation"));
                        cookieCallback.onReceiveValue(null);
                    } else {
                        // The cookie map is keyed by type, and the entry under "default" is the
                        // one used. If it is absent, null is delivered and openModal adds no
                        // default cookie.
                        final PrivacyCookie cookie = translation.getCookies().get("default");
                        if(cookie == null) {
                            cookieCallback.onReceiveValue(cookie);
                        } else {
                            // Only editable items can be set
                            cookie.setValue(true);
                            // With editable false, setCookies and setCookie(PrivacyCookie) skip
                            // this cookie, so the value forced to true is never written back to
                            // the gateway.
                            cookie.setEditable(false);
                            ValueCallback<Boolean> isDefaultCallback = new ValueCallback<Boolean>() {
                                @Override
                                public void onReceiveValue(Boolean defaultIsOnTop) {
                                    // If the first key of the cookies is default, the default cookie should be at the top, otherwise at the bottom
                                    boolean isOnTop = defaultIsOnTop != null ? defaultIsOnTop : false;
                                    cookie.setIsOnTop(isOnTop);
                                    cookieCallback.onReceiveValue(cookie);
                                }
                            };
                            // The position comes from JavaScript object key order, which the
                            // translation object in the native model does not keep.
                            Meldelio.getQueueManager().enqueue(new JsEvalRequest("Object.keys(PrivacyBootstrapper.gateway.environment.translation.cookies)[0] === 'default'", Boolean.class, isDefaultCallback, false));
                        }
                    }
                }
            });
        }
    }

    /**
     * The environment that this bootstrapper is associated with
     * @param environmentCallback The callback to receive the environment
     */
    public void getEnvironment(final ValueCallback<PrivacyEnvironment> environmentCallback) {
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to get %s. Meldelio Privacy is not enabled for this app.", "privacy environment"));
            environmentCallback.onReceiveValue(null);
        } else {
            // The environment's opt vals later supply cookie values whenever no privacy cookie has
            // been stored.
            Meldelio.getQueueManager().enqueue(new JsEvalRequest("PrivacyBootstrapper.gateway.environment", PrivacyEnvironment.class, environmentCallback, false));
        }
    }

    /**
     * Returns the status (LOADING, ENABLED, DISABLED) for Meldelio Privacy
     * @return The status (LOADING, ENABLED, DISABLED) for Meldelio Privacy
     */
    public Status getStatus() {
        return mStatus;
    }

    /**
     * Returns the translation for the privacy environment
     * @param privacyTranslationCallback The privacy translation callback
     */
    public void getTranslation(final ValueCallback<PrivacyTranslation> privacyTranslationCallback) {
        // The chain runs as translation eval, then banner text parsing, then getEnvironment, then
        // one getCookie per cookie type. The caller's callback fires only at the end of that chain
        // or on a null along the way.
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to get %s. Meldelio Privacy is not enabled for this app.", "privacy translation"));
            privacyTranslationCallback.onReceiveValue(null);
        } else {
            final ValueCallback<PrivacyTranslation> translationCallback = new ValueCallback<PrivacyTranslation>() {
                @Override
                public void onReceiveValue(final PrivacyTranslation translation) {
                    if(translation == null) {
                        Logger.warn("Unable to get a valid privacy translation. The privacy translation is null.");
                        privacyTranslationCallback.onReceiveValue(null);
                    } else {
                        // Non-greedy, so only up to the first closing braces is taken. For example
                        // "Click {{ Settings }} now" matches "{{ Settings }}".
                        final Pattern pattern = Pattern.compile("\\{\\{(.*?)\\}\\}");
                        // Used as the dismiss label when the banner content has no {{...}}
                        // placeholder.
                        String bannerDismiss = "PRIVACY SETTINGS";
                        String bannerContent = translation.getNotificationBannerContent();
                        Matcher matcher = pattern.matcher(bannerContent);
                        if(matcher.find()) {
                            String originalValue = matcher.group(0);
                            // Strips the two braces on each side and trims. In the example, "
                            // Settings " becomes "Settings", and the content becomes "Click
                            // Settings now".
                            bannerDismiss = originalValue.substring(2, originalValue.length() - 2).trim();
                            // Pattern.quote is needed because the matched text contains braces,
                            // which replaceFirst would otherwise read as regex syntax. Only the
                            // first placeholder is replaced.
                            bannerContent = bannerContent.replaceFirst(Pattern.quote(originalValue), bannerDismiss);
                        }
                        translation.setBannerContent(bannerContent);
                        translation.setBannerDismiss(bannerDismiss);
                        getEnvironment(new ValueCallback<PrivacyEnvironment>() {
                            @Override
                            public void onReceiveValue(final PrivacyEnvironment privacyEnvironment) {
                                if(privacyEnvironment == null) {
                                    Logger.warn("Unable to get a valid privacy environment. The privacy environment is null.");
                                    privacyTranslationCallback.onReceiveValue(null);
                                } else {
                                    HashMap<String, PrivacyCookie> cookies = translation.getCookies();
                                    // One pending answer per cookie. For three cookies the count
                                    // starts at 3, and the translation is delivered by whichever
                                    // getCookie answer takes it to 0, whatever order the answers
                                    // come in.
                                    final AtomicInteger numExpectedCallbacks = new AtomicInteger(cookies.size());
                                    for(Map.Entry<String, PrivacyCookie> entry : cookies.entrySet()) {
                                        final String cookieType = entry.getKey();
                                        final PrivacyCookie cookie = entry.getValue();
                                        // The map key becomes the cookie's type, which
                                        // setCookie(PrivacyCookie) later sends as the cookie name.
                                        cookie.setType(cookieType);
                                        // Every cookie starts editable. getDefaultCookie later
                                        // flips the "default" one to non-editable.
                                        cookie.setEditable(true);
                                        ValueCallback<String> cookieValueCallback = new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String cookieValue) {
                                                // The privacy cookie value is used when present, otherwise the environment's opt vals
                                                if(cookieValue == null) {
                                                    // A type missing from the opt vals gives null, which
                                                    // does not equal "1", so the cookie is off.
                                                    boolean isOnByEnvironment = "1".equals(privacyEnvironment.getOptVals().get(cookieType));
                                                    cookie.setValue(isOnByEnvironment);
                                                } else {
                                                    // Any stored value other than "1", such as "0" or an
                                                    // empty string, turns the cookie off.
                                                    boolean isOnByCookie = "1".equals(cookieValue);
                                                    cookie.setValue(isOnByCookie);
                                                }
                                                
                                                // Each cookie's value is set before the decrement,
                                                // so when the count hits 0 every cookie in the map
                                                // already holds its final value.
                                                if(numExpectedCallbacks.decrementAndGet() == 0) {
                                                    privacyTranslationCallback.onReceiveValue(translation);
                                                }
                                            }
                                        };
                                        // getCookie strips quotes from the stored value before the
                                        // comparison with "1" above.
                                        getCookie(cookieType, cookieValueCallback);
                                    }
                                }
                            }
                        });
                    }
                }
            };
            // Enqueued last because the callback defined above drives the rest of the chain once
            // the translation arrives.
            Meldelio.getQueueManager().enqueue(new JsEvalRequest("PrivacyBootstrapper.gateway.environment.translation", PrivacyTranslation.class, translationCallback, false));
        }
    }

    /**
     * Returns the custom PrivacyUIManager object
     * @return The custom PrivacyUIManager object
     */
    public PrivacyUIManager getUIManager() {
        return mPrivacyUIManager;
    }

    /**
     * Returns CMP vendor consents as PrivacyVendorConsents (for IAB support)
     * @param vendorConsentsCallback The callback to receive the privacy vendor consents
     */
    public void getVendorConsents(final ValueCallback<PrivacyVendorConsents> vendorConsentsCallback) {
        getVendorConsents(vendorConsentsCallback, false);
    }

    /**
     * No return value, reports that the banner has been closed
     */
    public void notifyBannerClosed() {
        // Fire-and-forget: no callback and no status check. It tells the gateway the banner is
        // closed, while closeBanner only closes the native view.
        Meldelio.getQueueManager().enqueue(new JsEvalRequest("PrivacyBootstrapper.gateway.closeBanner()", Void.class, null, false));
    }

    /**
     * Closes an open banner
     */
    public void closeBanner() {
        // Does nothing before a banner has been set or opened, and checks no status.
        if (mPrivacyBanner != null) {
            mPrivacyBanner.close();
        }
    }

    /**
     * Invokes an open banner to be displayed
     */
    public void openBanner() {
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to %s. Meldelio Privacy is not enabled for this app.", "open privacy banner"));
        } else {
            // A banner set earlier through setCustomBanner is kept. The default dialog is created
            // only when none exists.
            if(mPrivacyBanner == null) {
                mPrivacyBanner = new PrivacyBannerDialog();
            }
            ValueCallback<PrivacyTranslation> privacyTranslationCallback = new ValueCallback<PrivacyTranslation>() {
                @Override
                public void onReceiveValue(PrivacyTranslation translation) {
                    if(translation != null) {
                        // The translation arrives with its banner text and cookie values already
                        // resolved by getTranslation.
                        mPrivacyBanner.open(translation);
                    } else {
                        Logger.error("Unable to open the privacy banner. The translation is null.");
                    }
                }
            };
            Meldelio.getPrivacyManager().getTranslation(privacyTranslationCallback);
        }
    }

    /**
     * Opens the privacy modal
     */
    public void openModal() {
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to %s. Meldelio Privacy is not enabled for this app.", "open privacy modal"));
        } else {
            if(mPrivacyModal == null) {
                mPrivacyModal = new PrivacyModalDialog();
            }
            // Three nested requests run in order: cookie types, then the translation, then the
            // default cookie. The modal opens only if the first two are non-null.
            final PrivacyManager privacyManager = Meldelio.getPrivacyManager();
            ValueCallback<ArrayList<String>> cookieTypesCallback = new ValueCallback<ArrayList<String>> () {
                @Override
                public void onReceiveValue(final ArrayList<String> cookieTypes) {
                    if(cookieTypes == null) {
                        Logger.warn(String.format("Unable to %s. The %s is null.", "open privacy modal", "privacy cookie types"));
                    } else {
                        ValueCallback<PrivacyTranslation> privacyTranslationCallback = new ValueCallback<PrivacyTranslation>() {
                            @Override
                            public void onReceiveValue(final PrivacyTranslation translation) {
                                if(translation == null) {
                                    Logger.warn(String.format("Unable to %s. The %s is null.", "open privacy modal", "privacy translation"));
                                } else {
                                    ValueCallback<PrivacyCookie> defaultCookieCallback = new ValueCallback<PrivacyCookie>() {
                                        @Override
                                        public void onReceiveValue(PrivacyCookie defaultCookie) {
                                            // Add to top or bottom, depending on "isOnTop"
                                            ArrayList<PrivacyCookie> supportedCookies = new ArrayList<PrivacyCookie>();
                                            HashMap<String, PrivacyCookie> cookies = translation.getCookies();
                                            // Order follows cookieTypes, and types missing from
                                            // the translation are skipped. For example, types
                                            // [a,b,c] with a translation holding a and c, plus a
                                            // default cookie on top, give [default,a,c].
                                            for(String cookieType : cookieTypes) {
                                                if(cookies.containsKey(cookieType)) {
                                                    supportedCookies.add(cookies.get(cookieType));
                                                }
                                            }
                                            if(defaultCookie != null) {
                                                if(defaultCookie.isOnTop()) {
                                                    supportedCookies.add(0, defaultCookie); // index 0 adds to the front
                                                } else {
                                                    supportedCookies.add(defaultCookie);
                                                }
                                            }
                                            mPrivacyModal.open(translation, supportedCookies);
                                        }
                                    };
                                    // getDefaultCookie performs its own getTranslation, so the
                                    // full translation chain runs a second time before the modal
                                    // opens.
                                    privacyManager.getDefaultCookie(defaultCookieCallback);
                                }
                            }
                        };
                        privacyManager.getTranslation(privacyTranslationCallback);
                    }
                }
            };
            privacyManager.getCookieTypes(cookieTypesCallback);
        }
    }

    /**
     * Callback from the __cmp 'getConsentData' function
     * @param consentData The consent to set
     */
    public void setConsentData(String consentData) {
        // The string is parsed into PrivacyConsentData and handed to every registered listener.
        // Each one-shot listener from getConsentData removes itself after this call.
        notifyListenersOfConsentDataChanged(Utils.convertStringToObject(consentData, PrivacyConsentData.class));
    }

    /**
     * Sets value for given cookie name
     * @param cookieName The name of the cookie to set
     * @param cookieValue The cookie value to set
     * @param setCookieCallback The callback invoked once the cookie has been set
     */
    public void setCookie(String cookieName, String cookieValue, final ValueCallback<Void> setCookieCallback) {
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to set %s. Meldelio Privacy is not enabled for this app.", "privacy cookie"));
            setCookieCallback.onReceiveValue(null);
        } else {
            // Both name and value are escaped, so quotes or newlines in either cannot end the
            // single-quoted JavaScript literals early.
            Meldelio.getQueueManager().enqueue(new JsEvalRequest(String.format("PrivacyBootstrapper.gateway.setCookie('%s','%s')", escapeJsString(cookieName), escapeJsString(cookieValue)), Void.class, setCookieCallback, false));
        }
    }

    /**
     * Sets cookies on this platform.
     * @param cookies The cookies to set
     * @param setCookiesCallback The set cookies callback to invoke
     */
    public void setCookies(List<PrivacyCookie> cookies, final ValueCallback<Void> setCookiesCallback) {
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to set %s. Meldelio Privacy is not enabled for this app.", "privacy cookies"));            
            setCookiesCallback.onReceiveValue(null);
        } else {
            if(cookies == null) {
                return;
            }
            // Every list entry decrements once: editable cookies through their set callback, the
            // others right away below. This lets the count reach 0 after the last cookie.
            final AtomicInteger numExpectedCallbacks = new AtomicInteger(cookies.size());
            ValueCallback<Void> cookieCallback = new ValueCallback<Void>() {
                @Override
                public void onReceiveValue(Void value) {
                    if(numExpectedCallbacks.decrementAndGet() == 0) {
                        setCookiesCallback.onReceiveValue(null);
                    }
                }
            };
            // With no entries nothing would ever decrement, so completion is reported here
            // directly.
            if(cookies.isEmpty()) {
                setCookiesCallback.onReceiveValue(null);
            }
            for (PrivacyCookie cookie : cookies) {
                // For example [editable a, default] starts at 2. The default cookie decrements to
                // 1 immediately, and a's set callback decrements to 0 and fires
                // setCookiesCallback.
                if(cookie != null && cookie.isEditable()) {
                    setCookie(cookie, cookieCallback);
                } else {
                    cookieCallback.onReceiveValue(null);
                }
            }
        }
    }

    /**
     * Sets custom banner implementation for this privacy manager
     * @param privacyBanner The custom banner implementation to use with this privacy manager
     */
    public void setCustomBanner(PrivacyBanner privacyBanner) {
        // Replaces any banner in use, including the default dialog, for later openBanner and
        // closeBanner calls.
        mPrivacyBanner = privacyBanner;
    }

    /**
     * Sets custom modal implementation for this privacy manager
     * @param privacyModal The custom modal implementation to use with this privacy manager
     */
    public void setCustomModal(PrivacyModal privacyModal) {
        // Replaces any modal in use for later openModal calls.
        mPrivacyModal = privacyModal;
    }

    /**
     * Sets callback to be invoked when a privacy interaction is necessary
     * @param privacyUIManager The custom UI manager to set
     */
    public void setPrivacyUIManager(PrivacyUIManager privacyUIManager) {
        mPrivacyUIManager = privacyUIManager;
    }

    /**
     * Callback from the __cmp 'getVendorConsents' function
     * @param vendorConsents The vendor consents to set
     */
    public void setVendorConsents(String vendorConsents) {
        // Parses the vendor consents JSON and notifies the listeners, removing the one-shot ones
        // registered by getVendorConsents.
        notifyListenersOfVendorConsentsChanged(Utils.convertStringToObject(vendorConsents, PrivacyVendorConsents.class));
    }

    /**
     * Updates the default preferences
     */
    public void updatePreferences() {
        if(mStatus == Status.DISABLED) {
            Logger.warn("Unable to update preferences. Meldelio Privacy is not enabled for this app.");
        } else {
            ValueCallback<Void> updatePreferencesCallback = new ValueCallback<Void>() {
                @Override
                public void onReceiveValue(Void value) {
                    // After preferences change, the IAB values are refreshed with afterTimeout
                    // false, so the __cmp calls are not delayed.
                    updateIABParameters(false);
                }
            };
            // Uses the three-argument JsEvalRequest constructor, unlike the other requests here.
            Meldelio.getQueueManager().enqueue(new JsEvalRequest("PrivacyBootstrapper.gateway.updatePreferences()", Void.class, updatePreferencesCallback));
        }
    }

    /**
     * Stores the IAB consent parameters in the default shared preferences
     * @param afterTimeout Whether the __cmp calls are delayed by 500 ms
     */
    public void updateIABParameters(final boolean afterTimeout) {
        // The euconsent cookie is read first. Only a non-empty value starts the writes to the
        // shared preferences.
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to %s. Meldelio Privacy is not enabled for this app.", "update IAB parameters"));
        } else {
            ValueCallback<String> euConsentCallback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String euConsentValue) {
                    // Both null and an empty string count as off, and in that case no preference
                    // is written or changed.
                    boolean isCCPAOn = euConsentValue != null && !euConsentValue.isEmpty();
                    if(isCCPAOn) {
                        // This is used to indicate whether the __cmp() function is present
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext()).edit();
                        editor.putBoolean("IABConsent_CMPPresent", true);
                        editor.apply();
                        
                        // Update the consents data
                        ValueCallback<PrivacyConsentData> ccpaConsentsDataCallback = new ValueCallback<PrivacyConsentData>() {
                            @Override
                            public void onReceiveValue(PrivacyConsentData consentData) {
                                if(consentData != null) {
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                                    // Stored as the string "1" or "0", not as a boolean
                                    // preference.
                                    editor.putString("IABConsent_SubjectToGDPR", consentData.getSubjectToGDPR() ? "1" : "0");
                                    editor.putString("IABConsent_ConsentString", consentData.getConsentString());
                                    editor.apply();
                                }
                            }
                        };
                        // Runs independently of the vendor consents request below, so the two sets
                        // of keys may be written in either order.
                        getConsentData(ccpaConsentsDataCallback, afterTimeout);
                        
                        // Update the vendor consents
                        ValueCallback<PrivacyVendorConsents> ccpaVendorConsentsCallback = new ValueCallback<PrivacyVendorConsents>() {
                            @Override
                            public void onReceiveValue(PrivacyVendorConsents vendorConsents) {
                                if(vendorConsents != null) {
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                                    editor.putString("IABConsent_ParsedPurposeConsents", vendorConsents.getParsedPurposeConsents());
                                    editor.putString("IABConsent_ParsedVendorConsents", vendorConsents.getParsedVendorConsents());
                                    editor.apply();
                                }
                            }
                        };
                        // A null vendorConsents answer leaves the stored purpose and vendor keys
                        // unchanged.
                        getVendorConsents(ccpaVendorConsentsCallback, afterTimeout);
                    }
                }
            };
            // Goes through getCookie, so quotes are stripped and the DISABLED check applies again.
            getCookie("euconsent", euConsentCallback);
        }
    }

    // Helper methods
    private void notifyListenersOfConsentDataChanged(PrivacyConsentData consentData) {
        // Removes through the iterator because removing from the list while looping over it would
        // throw ConcurrentModificationException.
        synchronized(mConsentDataChangedListeners) {
            Iterator<ConsentDataChangedListener> iterator = mConsentDataChangedListeners.iterator();
            while(iterator.hasNext()) {
                // If two getConsentData calls are pending, one notification answers both with the
                // same data and removes both listeners.
                if(!iterator.next().onConsentDataChanged(consentData)) {
                    iterator.remove();
                }
            }
        }
    }

    private void notifyListenersOfVendorConsentsChanged(PrivacyVendorConsents vendorConsents) {
        synchronized(mVendorConsentsChangedListeners) {
            Iterator<VendorConsentsChangedListener> iterator = mVendorConsentsChangedListeners.iterator();
            while(iterator.hasNext()) {
                if(!iterator.next().onVendorConsentsChanged(vendorConsents)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Only getConsentData registers here, so every listener on this list is a one-shot.
     */
    private void registerConsentDataChangedListener(ConsentDataChangedListener listener) {
        synchronized(mConsentDataChangedListeners) {
            mConsentDataChangedListeners.add(listener);
        }
    }

    private void registerVendorConsentsChangedListener(VendorConsentsChangedListener listener) {
        synchronized(mVendorConsentsChangedListeners) {
            mVendorConsentsChangedListeners.add(listener);
        }
    }

    /**
     * Not called by any code shown here, since the one-shot listeners remove themselves.
     */
    private void unregisterConsentDataChangedListener(ConsentDataChangedListener listener) {
        synchronized(mConsentDataChangedListeners) {
            mConsentDataChangedListeners.remove(listener);
        }
    }

    private void unregisterVendorConsentsChangedListener(VendorConsentsChangedListener listener) {
        synchronized(mVendorConsentsChangedListeners) {
            mVendorConsentsChangedListeners.remove(listener);
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJsString(String value) {
        // Null passes through unchanged, and String.format then writes it as the text null inside
        // the quotes.
        if(value == null) {
            return null;
        }
        // Backslashes are doubled first so that backslashes added by the later replacements are
        // not doubled again. For example, O'Brien becomes O\'Brien.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * No status check. The answer never comes through the eval callback, which is null, only
     * through setConsentData reaching the listener registered here.
     */
    public void getConsentData(final ValueCallback<PrivacyConsentData> consentDataCallback, boolean afterTimeout) {
        // Registered before the request is enqueued, so that an immediate reply from JavaScript
        // still finds a listener.
        registerConsentDataChangedListener(new ConsentDataChangedListener() {
            @Override
            public boolean onConsentDataChanged(PrivacyConsentData consentData) {
                consentDataCallback.onReceiveValue(consentData);
                return false;
            }
        });
        // The JavaScript sends the JSON-stringified result over the native bridge call
        // setPrivacyConsentData. With afterTimeout the same call is wrapped in a 500 ms
        // setTimeout.
        String jsWithPossibleTimeout = afterTimeout
                ? "setTimeout(() => { __cmp('getConsentData', null, function(consentData, status) { Bootstrapper.NativeBridge.call('setPrivacyConsentData', JSON.stringify(consentData)) }) }, 500);"
                : "__cmp('getConsentData', null, function(consentData, status) { Bootstrapper.NativeBridge.call('setPrivacyConsentData', JSON.stringify(consentData)) });";
        Meldelio.getQueueManager().enqueue(new JsEvalRequest(jsWithPossibleTimeout, Void.class, null, false));
    }

    /**
     * Same pattern as getConsentData: a one-shot listener, then a __cmp call whose reply returns
     * through setVendorConsents.
     */
    public void getVendorConsents(final ValueCallback<PrivacyVendorConsents> vendorConsentsCallback, boolean afterTimeout) {
        registerVendorConsentsChangedListener(new VendorConsentsChangedListener() {
            @Override
            public boolean onVendorConsentsChanged(PrivacyVendorConsents vendorConsents) {
                vendorConsentsCallback.onReceiveValue(vendorConsents);
                return false;
            }
        });
        // The bridge call is named setPrivacyVendorConsents. afterTimeout again wraps the call in
        // a 500 ms setTimeout.
        String jsWithPossibleTimeout = afterTimeout
                ? "setTimeout(() => { __cmp('getVendorConsents', null, function(vendorConsents, status) { Bootstrapper.NativeBridge.call('setPrivacyVendorConsents', JSON.stringify(vendorConsents)) }) }, 500);"
                : "__cmp('getVendorConsents', null, function(vendorConsents, status) { Bootstrapper.NativeBridge.call('setPrivacyVendorConsents', JSON.stringify(vendorConsents)) });";
        Meldelio.getQueueManager().enqueue(new JsEvalRequest(jsWithPossibleTimeout, Void.class, null, false));
    }

    /**
     * Null or non-editable cookies are skipped without calling setCookieCallback. setCookies
     * counts those itself instead.
     */
    public void setCookie(PrivacyCookie cookie, final ValueCallback<Void> setCookieCallback) {
        if(mStatus == Status.DISABLED) {
            Logger.warn(String.format("Unable to set %s. Meldelio Privacy is not enabled for this app.", "privacy cookie"));            
            setCookieCallback.onReceiveValue(null);
        } else if(cookie != null && cookie.isEditable()) {
            // The type was assigned from the translation's map key in getTranslation and serves as
            // the cookie name.
            setCookie(cookie.getType(), cookie.getValue(), setCookieCallback);
        }
    }
}
