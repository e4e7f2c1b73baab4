package ds.shape.dk.pam;

import android.webkit.CookieManager;

import app.pincode.MainThreadExecutor;
import ds.shape.dk.pam.login.LoginWebViewClient;
import ds.shape.dk.pam.ui.quickloginsheet.QuickLoginSetupPromptEvent;
import ds.shape.dk.pam.utils.AccountBalanceFormatter;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Store the users account data.
 */
public class AccountStore {

    private UserData userData;
    @Deprecated
    private String jSessionCookie;
    @Deprecated
    private String bossoIsLoggedInCookie;
    private String siteCoreJSessionIdCookie;
    @Deprecated
    private String jSessionDomain;
    @Deprecated
    private String bossoIsLoggedInDomain;


    private boolean loggedIn;

    public enum UserLoginState {
        LOGGING_IN,
        LOGGED_IN,
        LOGGED_OUT
    }

    public enum QuickLoginState {
        QUICK_LOGIN_STARTED,
        QUICK_LOGIN_SUCCESS,
        QUICK_LOGIN_FAILURE
    }

    public enum GeoRestriction {
        UNRESTRICTED,
        USER_CONFIRMED,
        RESTRICTED
    }

    /**
     * Derived from userData and userLoggingIn_is by updateUserLoginState; starts as LOGGED_OUT.
     */
    private UserLoginState userLoginState_is = UserLoginState.LOGGED_OUT;
    private boolean userLoggingIn_is = false;

    private GeoRestriction geoRestriction;

    /**
     * These maps hold their keys weakly: an entry disappears once its key is no longer strongly
     * reachable elsewhere. A value that refers to its own key keeps the entry alive. The two lists
     * below hold listeners strongly until they are removed.
     */
    private final WeakHashMap<Object, OnUserChangedListener> userObservers = new WeakHashMap<>();
    private final WeakHashMap<Object, OnUserLoginStateChangeListener> userLoginStateObservers = new WeakHashMap<>();
    private final WeakHashMap<Object, Runnable> userErrorObservers = new WeakHashMap<>();
    private final WeakHashMap<Object, Runnable> userLogoutObservers = new WeakHashMap<>();
    private final WeakHashMap<Object, OnQuickLoginOptionStateChangedListener> quickLoginOptionsObservers = new WeakHashMap<>();
    private final WeakHashMap<Object, OnQuickLoginStateChangedListener> quickLoginStateChangedListener = new WeakHashMap<>();
    private final WeakHashMap<Object, QuickLoginSetupPromptListener> quickLoginSetupPromptListener = new WeakHashMap<>();
    private final List<LoginFailedListener> loginFailedListeners = new ArrayList<>();
    private final List<HiddenLoginListener> hiddenLoginListeners = new ArrayList<>();

    private final AccountBalanceFormatter accountBalanceFormatter = new AccountBalanceFormatter();

    /**
     * Define an observer for receiving new {@link ds.shape.dk.pam.UserData}
     */
    public interface OnUserChangedListener {

        void onUserChangedListener(UserData userData);
    }

    /**
     * Observers are copied before posting, so adds or removals after this call do not affect this
     * round. The state is read when the runnable runs on the main thread, so observers get the
     * state current at that moment, not at the time of the change.
     */
    private void notifyLoggingInObservers() {
        final List<OnUserLoginStateChangeListener> observers = new ArrayList<>(userLoginStateObservers.values());

        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized(userLoginStateObservers) {
                    for (OnUserLoginStateChangeListener changeMessageObserver : observers) {
                        changeMessageObserver.onUserLoginChangeListener(userLoginState_is);
                    }
                }
            }
        });
    }

    /**
     * Define an observer for watching the login state of the user.
     */
    public interface OnUserLoginStateChangeListener {

        void onUserLoginChangeListener(UserLoginState newMessage);
    }

    /**
     * Same snapshot-then-post pattern; the value is captured at call time.
     */
    private void notifyQuickLoginOptionObservers(final boolean newMessage) {
        final List<OnQuickLoginOptionStateChangedListener> observers = new ArrayList<>(quickLoginOptionsObservers.values());

        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized(quickLoginOptionsObservers) {
                    for (OnQuickLoginOptionStateChangedListener changeMessageObserver : observers) {
                        changeMessageObserver.onQuickLoginOptionChangeListener(newMessage);
                    }
                }
            }
        });
    }

    /**
     * Uses one shared executor instance instead of a new one per call.
     */
    private void notifyQuickLoginStateObservers(final QuickLoginState newMessage) {
        final List<OnQuickLoginStateChangedListener> observers = new ArrayList<>(quickLoginStateChangedListener.values());

        quickLoginStateMainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized(quickLoginStateChangedListener) {
                    for (OnQuickLoginStateChangedListener changeMessageObserver : observers) {
                        changeMessageObserver.onQuickLoginChangeListener(newMessage);
                    }
                }
            }
        });
    }

    /**
     * Define an observer for watching the quick login state.
     */
    public interface OnQuickLoginStateChangedListener {

        /**
         * Notifies the listener about a new quick login state.
         *
         * @param newState The new state.
         */
        void onQuickLoginChangeListener(QuickLoginState newState);
    }

    private MainThreadExecutor quickLoginStateMainThreadExecutor = new MainThreadExecutor();

    /**
     * Define an observer to notify the listener about the quick login option have been chosen.
     *
     */
    public interface OnQuickLoginOptionStateChangedListener {

        /**
         * This notifies the listener if quick login has been set.
         *
         * @param enabled If quick login was chosen.
         */
        void onQuickLoginOptionChangeListener(boolean enabled);
    }

    /**
     * Define an observer for quick login setup prompt events.
     */
    public interface QuickLoginSetupPromptListener {

        void onQuickLoginSetupPromptEvent(QuickLoginSetupPromptEvent quickLoginSetupPromptEvent);
    }

    /**
     * Define a listener for login failures.
     */
    public interface LoginFailedListener {

        void onLoginFailed(LoginWebViewClient.LoginFail loginFail, String errorMessage, boolean loginFailedDuringQuickLoginSetup);
    }

    /**
     * Define a listener for hidden login events.
     */
    public interface HiddenLoginListener {

        void onFailed();

        void onStarted();

        void onSuccess();
    }

    /**
     * Snapshot taken now; the observers run later on the main thread.
     */
    private void notifyUserErrorObservers() {
        final List<Runnable> observers = new ArrayList<>(userErrorObservers.values());

        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized(userErrorObservers) {
                    for (Runnable changeMessageObserver : observers) {
                        changeMessageObserver.run();
                    }
                }
            }
        });
    }

    /**
     * Snapshot taken now; the observers run later on the main thread.
     */
    private void notifyUserLogoutObservers() {
        final List<Runnable> observers = new ArrayList<>(userLogoutObservers.values());

        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized(userLogoutObservers) {
                    for (Runnable changeMessageObserver : observers) {
                        changeMessageObserver.run();
                    }
                }
            }
        });
    }

    /**
     * Each observer gets its own new UserData built from user, with a "Saldo" field (formatted for
     * BIG_DECIMAL balances, raw otherwise) and a fixed "Casino Bonus" field; user's own extra
     * fields are not passed on. A null user is forwarded as null, as on clear.
     */
    private void notifyUserObservers(final UserData user) {
        final List<OnUserChangedListener> observers = new ArrayList<>(userObservers.values());

        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized(userObservers) {
                    for (OnUserChangedListener changeMessageObserver : observers) {
                        if(user == null) {
                            changeMessageObserver.onUserChangedListener(null);
                        } else {
                            changeMessageObserver.onUserChangedListener(user.getBalanceType() == UserData.BalanceType.BIG_DECIMAL
                                    ? new UserData(user.getUserName(), user.getLastLoginTime(), user.getAccountBalanceBigDecimal(),
                                    new UserData.ExtraUserField("Saldo", accountBalanceFormatter.format(user.getAccountBalanceBigDecimal())),
                                    new UserData.ExtraUserField("Casino Bonus", "400kr."))
                                    : new UserData(user.getUserName(), user.getLastLoginTime(), user.getAccountBalance(),
                                    new UserData.ExtraUserField("Saldo", user.getAccountBalance()),
                                    new UserData.ExtraUserField("Casino Bonus", "400kr.")));
                        }
                    }
                }
            }
        });
    }

    /**
     * Precedence: a user with a name means LOGGED_IN even while the logging-in flag is set;
     * otherwise the flag decides. Observers hear only actual transitions.
     */
    private void updateUserLoginState() {
        synchronized(this.userLoginState_is) {
            UserLoginState preValue = this.userLoginState_is;

            if (userData != null && userData.getUserName() != null) {
                userLoginState_is = UserLoginState.LOGGED_IN;
            } else if (userLoggingIn_is) {
                userLoginState_is = UserLoginState.LOGGING_IN;
            } else {
                userLoginState_is = UserLoginState.LOGGED_OUT;
            }

            if (preValue != userLoginState_is) {
                notifyLoggingInObservers();
            }
        }
    }

    /**
     * Set user cookies.
     *
     * @param jSessionCookie      The session cookie to set in this AccountStore.
     * @param bossoIsLoggedInCookie The logged-in cookie to set in this AccountStore.
     * @param siteCoreJSessionIdCookie The SiteCore session id cookie to set in this AccountStore.
     */
    @Deprecated
    public synchronized void setUserCookies(String jSessionCookie, String bossoIsLoggedInCookie, String siteCoreJSessionIdCookie) {
        // Values are stored as given, cookie name included; the getters strip the name on request.
        this.jSessionCookie = jSessionCookie;
        this.bossoIsLoggedInCookie = bossoIsLoggedInCookie;
        this.siteCoreJSessionIdCookie = siteCoreJSessionIdCookie;
    }

    /**
     * Determine the cookie domain names from the {@code baseUrl}.
     *
     * @param baseUrl The URL to determine the domain names from.
     */
    @Deprecated
    public synchronized void setCookieDomains(String baseUrl) {
        URI uri = URI.create(baseUrl);
        jSessionDomain = uri.getHost();
        bossoIsLoggedInDomain = "." + jSessionDomain.split("\\.", 2)[1];
    }

    /**
     * Clear the account store.
     */
    public synchronized void clearAccountStore() {
        // Clears without notifying the error observers.
        clearAccountStore(false);
    }

    /**
     * Set the user object.
     * @param userData The {@link ds.shape.dk.pam.UserData} to trigger the notification with.
     */
    public synchronized void loginSuccess(UserData userData) {
        // loggedIn must be set first, because setUserData drops data while it is false. Clearing
        // the logging-in flag afterwards recomputes the state, which becomes LOGGED_IN when the
        // user has a name.
        loggedIn = true;
        setUserData(userData);
        setUserLoggingIn(false);
    }

    /**
     * Set the user data for the current user. A {@code null} user is ignored.
     *
     * @param user The {@link ds.shape.dk.pam.UserData} to trigger the notification with.
     */
    public synchronized void setUserData(UserData user) {
        // Ignore the user data if we're not logged in.
        if (loggedIn && user != null) {
            // Stores a fresh UserData of the same balance type; observers are notified with the
            // argument itself, which notifyUserObservers copies again.
            UserData userData;

            if(user.getBalanceType() == UserData.BalanceType.BIG_DECIMAL){
                userData = new UserData(user.getUserName(), user.getLastLoginTime(), user.getAccountBalanceBigDecimal(), user.extraUserFields);
            }
            else{
                userData = new UserData(user.getUserName(), user.getLastLoginTime(), user.getAccountBalance(), user.extraUserFields);
            }

            this.userData = userData;

            notifyUserObservers(user);
        }
    }

    /**
     * Flagging that we are in a logging-in-process.
     *
     * @param loggingIn A flag indicating if we're logging in or not.
     */
    public void setUserLoggingIn(boolean loggingIn) {
        // Recomputes the login state and notifies login-state observers if it changed.
        userLoggingIn_is = loggingIn;

        updateUserLoginState();
    }

    /**
     * Get the current user {@link UserLoginState}.
     *
     * @return The current user {@link UserLoginState}.
     */
    public UserLoginState getUserLoginState() {
        return userLoginState_is;
    }

    /**
     * Notify about login failures.
     *
     * @param loginFail          The reason for the fail.
     * @param errorMessage       An optional error message.
     * @param loginFailedDuringQuickLoginSetup Whether the log in failed during quick login setup.
     */
    public void notifyLoginFailed(LoginWebViewClient.LoginFail loginFail, String errorMessage, boolean loginFailedDuringQuickLoginSetup) {
        // Runs synchronously on the caller's thread in registration order; a listener added twice
        // is called twice.
        for (LoginFailedListener loginFailedListener : loginFailedListeners) {
            loginFailedListener.onLoginFailed(loginFail, errorMessage, loginFailedDuringQuickLoginSetup);
        }
    }

    /**
     * Adds a login failed listener.
     *
     * @param loginFailedListener The listener to add.
     */
    public void addListener(LoginFailedListener loginFailedListener) {
        // Held strongly until removed; removeListener drops only the first occurrence.
        loginFailedListeners.add(loginFailedListener);
    }

    /**
     * Removes a login failed listener.
     *
     * @param loginFailedListener The listener to remove.
     */
    public void removeListener(LoginFailedListener loginFailedListener) {
        loginFailedListeners.remove(loginFailedListener);
    }

    /**
     * Notify about hidden login failures.
     */
    public void notifyHiddenLoginFailed() {
        // Called synchronously on the caller's thread, unlike the weak-map observers, which are
        // posted to the main thread.
        for (HiddenLoginListener hiddenLoginListener : hiddenLoginListeners) {
            hiddenLoginListener.onFailed();
        }
    }

    /**
     * Notify about hidden login start.
     */
    public void notifyHiddenLoginStarted() {
        for (HiddenLoginListener hiddenLoginListener : hiddenLoginListeners) {
            hiddenLoginListener.onStarted();
        }
    }

    /**
     * Notify about hidden login success.
     */
    public void notifyHiddenLoginSuccess() {
        for (HiddenLoginListener hiddenLoginListener : hiddenLoginListeners) {
            hiddenLoginListener.onSuccess();
        }
    }

    /**
     * Adds a hidden login listener.
     *
     * @param hiddenLoginListener The listener to add.
     */
    public void addListener(HiddenLoginListener hiddenLoginListener) {
        hiddenLoginListeners.add(hiddenLoginListener);
    }

    /**
     * Removes a hidden login listener.
     *
     * @param hiddenLoginListener The listener to remove.
     */
    public void removeListener(HiddenLoginListener hiddenLoginListener) {
        hiddenLoginListeners.remove(hiddenLoginListener);
    }

    /**
     * Get the current user object.
     *
     * @return The current user object.
     */
    public synchronized UserData getUser() {
        // Each call returns a new instance, so changes to it do not reach the store. Returns null
        // before login and after a clear.
        if (userData == null) {
            return null;
        }

        //Don't return a mutable user store object, but a copy of it
        UserData userData;

        if(this.userData.getBalanceType() == UserData.BalanceType.BIG_DECIMAL){
            userData = new UserData(this.userData.getUserName(), this.userData.getLastLoginTime(), this.userData.getAccountBalanceBigDecimal(), this.userData.extraUserFields);
        }
        else{
            userData = new UserData(this.userData.getUserName(), this.userData.getLastLoginTime(), this.userData.getAccountBalance(), this.userData.extraUserFields);
        }

        return userData;
    }

    /**
     * Set a new geo restriction value.
     * @param newGeoRestriction The new value that accesses to may be restricted or not.
     */
    public synchronized void setGeoRestriction(GeoRestriction newGeoRestriction) {
        this.geoRestriction = newGeoRestriction;
    }

    /**
     * Get the geo restriction value.
     *
     * @return The geo restriction value.
     */
    public GeoRestriction getGeoRestriction() {
        // Null until setGeoRestriction is first called.
        return geoRestriction;
    }

    /**
     * Clear the account store cookies and/or user data.
     *
     * @param notifyAboutError Whether the user error observers should be notified.
     */
    public synchronized void clearAccountStore(boolean notifyAboutError) {
        // Captured before userData is cleared: logout observers fire, and loggedIn resets, only
        // when a user was actually present. Clearing twice in a row therefore notifies logout
        // once.
        boolean notifyUserLogoutObservers = userData != null;

        userData = null;
        jSessionCookie = null;
        bossoIsLoggedInCookie = null;

        //Clear the session cookies
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes session cookies from the process-wide WebView cookie store, not only the ones
        // held here.
        cookieManager.removeSessionCookie();

        // User observers always receive a null user here, even when none was set.
        notifyUserObservers(null);

        userLoggingIn_is = false;
        updateUserLoginState();

        if(notifyAboutError) {
            notifyUserErrorObservers();
        }

        if(notifyUserLogoutObservers) {
            loggedIn = false;
            notifyUserLogoutObservers();
        }
    }

    /**
     * Set a new quick login option state.
     * @param newQuickLoginOptionState The new value
     */
    public void onQuickLoginOptionStateChanged(boolean newQuickLoginOptionState) {
        notifyQuickLoginOptionObservers(newQuickLoginOptionState);
    }

    /**
     * Set a new quick login state.
     * @param newQuickLoginState The new value
     */
    public void onQuickLoginStateChanged(QuickLoginState newQuickLoginState) {
        notifyQuickLoginStateObservers(newQuickLoginState);
    }

    /**
     * Add {@code userObserver} for observing user events.
     *
     * @param changeKey    Key for the {@code WeakHashMap} to add the change observer to.
     * @param userObserver The observer to add.
     */
    public void addUserObserver(Object changeKey, OnUserChangedListener userObserver) {
        synchronized(userObservers) {
            // The first observer registered under a key is kept; a later add with the same key is
            // ignored.
            if (!userObservers.containsKey(changeKey)) {
                userObservers.put(changeKey, userObserver);
            }
        }
    }

    /**
     * Remove a {@code userObserver} by its {@code changeKey}.
     *
     * @param changeKey The {@code changeKey} to indentify the user observer with.
     */
    public void removeUserObserver(Object changeKey) {
        synchronized(userObservers) {
            userObservers.remove(changeKey);
        }
    }

    /**
     * Add {@code userLoginStateChangeObserver} for observing user login state events.
     *
     * @param changeKey    Key for the {@code WeakHashMap} to add the change observer to.
     * @param userLoginStateChangeObserver The observer to add.
     */
    public void addUserLoginObserver(Object changeKey, OnUserLoginStateChangeListener userLoginStateChangeObserver) {
        synchronized(userLoginStateObservers) {
            if (!userLoginStateObservers.containsKey(changeKey)) {
                userLoginStateObservers.put(changeKey, userLoginStateChangeObserver);
            }
        }
    }

    /**
     * Remove a {@code userLoginStateChangeObserver} by its {@code changeKey}.
     *
     * @param changeKey The {@code changeKey} to indentify the user observer with.
     */
    public void removeUserLoginObserver(Object changeKey) {
        synchronized(userLoginStateObservers) {
            userLoginStateObservers.remove(changeKey);
        }
    }

    /**
     * Add {@code userLogoutObserver} for observing user events.
     *
     * @param changeKey    Key for the {@code WeakHashMap} to add the change observer to.
     * @param userLogoutObserver The observer to add.
     */
    public void addUserLogoutObserver(Object changeKey, Runnable userLogoutObserver) {
        synchronized(userLogoutObservers) {
            // Unlike the other adds, this replaces any observer already registered under the same
            // key.
            userLogoutObservers.put(changeKey, userLogoutObserver);
        }
    }

    /**
     * Remove a {@code userLogoutObserver} by its {@code changeKey}.
     *
     * @param changeKey The {@code changeKey} to indentify the user observer with.
     */
    public void removeUserLogoutObserver(Object changeKey) {
        synchronized(userLogoutObservers) {
            userLogoutObservers.remove(changeKey);
        }
    }

    /**
     * Add {@code userErrorObserver} for observing user error events.
     *
     * @param changeKey    Key for the {@code WeakHashMap} to add the change observer to.
     * @param userErrorObserver The observer to add.
     */
    public void addUserErrorObserver(Object changeKey, Runnable userErrorObserver) {
        synchronized(userErrorObservers) {
            if (!userErrorObservers.containsKey(changeKey)) {
                userErrorObservers.put(changeKey, userErrorObserver);
            }
        }
    }

    /**
     * Remove a {@code userErrorObserver} by its {@code changeKey}.
     *
     * @param changeKey The {@code changeKey} to indentify the user observer with.
     */
    public void removeUserErrorObserver(Object changeKey) {
        synchronized(userErrorObservers) {
            userErrorObservers.remove(changeKey);
        }
    }

    /**
     * Add {@code quickLoginOptionObserver} for observing quick login option events.
     *
     * @param changeKey    Key for the {@code WeakHashMap} to add the change observer to.
     * @param quickLoginOptionObserver The observer to add.
     */
    public void addQuickLoginOptionObserver(Object changeKey, OnQuickLoginOptionStateChangedListener quickLoginOptionObserver) {
        synchronized(quickLoginOptionsObservers) {
            if (!quickLoginOptionsObservers.containsKey(changeKey)) {
                quickLoginOptionsObservers.put(changeKey, quickLoginOptionObserver);
            }
        }
    }

    /**
     * Remove a {@code quickLoginOptionObserver} by its {@code changeKey}.
     *
     * @param changeKey The {@code changeKey} to indentify the quick login option observer with.
     */
    public void removeQuickLoginOptionObserver(Object changeKey) {
        synchronized(quickLoginOptionsObservers) {
            quickLoginOptionsObservers.remove(changeKey);
        }
    }

    /**
     * Add {@code quickLoginStateChangedListener} for observing quick login state events.
     *
     * @param changeKey                        Key for the {@code WeakHashMap} to add the change observer to.
     * @param quickLoginStateChangedListener The observer to add.
     */
    public void addQuickLoginStateObserver(Object changeKey, OnQuickLoginStateChangedListener quickLoginStateChangedListener) {
        synchronized(this.quickLoginStateChangedListener) {
            if (!this.quickLoginStateChangedListener.containsKey(changeKey)) {
                this.quickLoginStateChangedListener.put(changeKey, quickLoginStateChangedListener);
            }
        }
    }

    /**
     * Remove a {@code quickLoginStateChangedListener} by its {@code changeKey}.
     *
     * @param changeKey The {@code changeKey} to indentify the quick login state observer with.
     */
    public void removeQuickLoginStateObserver(Object changeKey) {
        synchronized(quickLoginStateChangedListener) {
            quickLoginStateChangedListener.remove(changeKey);
        }
    }

    /**
     * Add {@code quickLoginSetupPromptListener} for observing quick login setup prompt events.
     *
     * @param changeKey                        Key for the {@code WeakHashMap} to add the change observer to.
     * @param quickLoginSetupPromptListener The observer to add.
     */
    public void addQuickLoginSetupPromptObserver(Object changeKey, QuickLoginSetupPromptListener quickLoginSetupPromptListener) {
        synchronized(this.quickLoginSetupPromptListener) {
            if (!this.quickLoginSetupPromptListener.containsKey(changeKey)) {
                this.quickLoginSetupPromptListener.put(changeKey, quickLoginSetupPromptListener);
            }
        }
    }

    /**
     * Remove a {@code quickLoginSetupPromptListener} by its {@code changeKey}.
     *
     * @param changeKey The {@code changeKey} to indentify the quick login setup prompt observer with.
     */
    public void removeQuickLoginSetupPromptObserver(Object changeKey) {
        synchronized(quickLoginSetupPromptListener) {
            quickLoginSetupPromptListener.remove(changeKey);
        }
    }

    /**
     * Notifies all quick login setup prompt listeners.
     *
     * @param quickLoginSetupPromptEvent The QuickLoginSetupPromptEvent that decides how to act on the quick login setup prompt sheet.
     */
    public void notifyQuickLoginSetupPromptEventObservers(final QuickLoginSetupPromptEvent quickLoginSetupPromptEvent) {
        // Same snapshot-then-post pattern as the other notifiers.
        final List<QuickLoginSetupPromptListener> quickLoginSetupPromptListeners = new ArrayList<>(quickLoginSetupPromptListener.values());

        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized(quickLoginSetupPromptListener) {
                    for (QuickLoginSetupPromptListener quickLoginSetupPromptListener : quickLoginSetupPromptListeners) {
                        quickLoginSetupPromptListener.onQuickLoginSetupPromptEvent(quickLoginSetupPromptEvent);
                    }
                }
            }
        });
    }

    @Deprecated
    public synchronized String getjSessionDomain() {
        return jSessionDomain;
    }

    @Deprecated
    public synchronized String getBossoIsLoggedInDomain() {
        return bossoIsLoggedInDomain;
    }

    /**
     * Returns the current session cookie value.
     *
     * @param includeCookieName If true, the cookie is returned including its name, otherwise only the value of the cookie.
     * @return The session cookie value.
     */
    @Deprecated
    public synchronized String getjSessionCookie(boolean includeCookieName) {
        // The greedy pattern removes everything up to the last '=': "JSESSIONID=abc" gives "abc",
        // but "a=b=c" gives "c". A string without '=' is returned unchanged.
        return includeCookieName || jSessionCookie == null ? jSessionCookie : jSessionCookie.replaceFirst(".*=", "");
    }

    /**
     * Returns the current session cookie value without the cookie name.
     *
     * @return The session cookie value without the cookie name.
     */
    @Deprecated
    public synchronized String getjSessionCookie() {
        return getjSessionCookie(false);
    }

    /**
     * Returns the current logged-in cookie value.
     *
     * @param includeCookieName If true, the cookie is returned including its name, otherwise only the value of the cookie.
     * @return The logged-in cookie value.
     */
    @Deprecated
    public synchronized String getBossoIsLoggedInCookie(boolean includeCookieName) {
        return includeCookieName || bossoIsLoggedInCookie == null ? bossoIsLoggedInCookie : bossoIsLoggedInCookie.replaceFirst(".*=", "");
    }

    /**
     * Returns the current logged-in cookie value without the cookie name.
     *
     * @return The logged-in cookie value without the cookie name.
     */
    @Deprecated
    public synchronized String getBossoIsLoggedInCookie() {
        return getBossoIsLoggedInCookie(false);
    }

    /**
     * Returns the current SiteCore session id cookie value without the cookie name.
     *
     * @return The SiteCore session id cookie value without the cookie name.
     */
    public synchronized String getSiteCoreJSessionIdCookie() {
        // Same stripping up to the last '='; null when no cookie has been set.
        return siteCoreJSessionIdCookie != null ? siteCoreJSessionIdCookie.replaceFirst(".*=", "") : null;
    }
}
