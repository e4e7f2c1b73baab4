/*
 * Keeps one process-wide record of which provider, application id and account the SDK should use,
 * and hands it to callers once some other code has resolved it. A semaphore that starts with no
 * permits gates the hand-off: getProvider callers that arrive before providerResolved or
 * providerResolveFailed are queued on a background thread until one of those releases a permit,
 * then get the result on the main thread. Resolved values are written to the "PAM" shared
 * preferences and read back as a fallback when nothing has been resolved yet. A forced provider,
 * once set, overrides the provider and application id of every later resolution and turns off the
 * expiry check.
 */
package ds.shape.dk.pam;

import android.content.Context;
import android.content.SharedPreferences;

import app.pincode.MainThreadExecutor;
import ds.shape.dk.pam.configuration.ConfigurationData;
import ds.shape.dk.pam.configuration.Provider;
import ds.shape.dk.pam.utils.WebEndpointBaseUrlType;
import ds.shape.dk.pam.utils.WebEndpointExtensionsKt;
import ds.shape.dk.pam.utils.extensions.DeviceUserFingerprintExtensionsKt;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ProviderResolver {

    /**
     * Builds every endpoint URL once, when the settings object is created. Only login, quick
     * login, create account, logout and relay can be shaped by the web endpoint config; all others
     * always come from the endpoint's default.
     */
    public static class WebEndPointUrls {
        public final String loginUrl;
        public final String quickLoginUrl;
        public final String editProfileUrl;
        public final String createAccountUrl;
        public final String transactionsUrl;
        public final String depositUrl;
        public final String withdrawUrl;
        public final String wagersActiveUrl;
        public final String wagersEndedUrl;
        public final String webProfileMenuUrl;
        public final String balanceUrl;
        public final String amountLimitsUrl;
        public final String restrictorCloseAccountUrl;
        public final String logoutUrl;
        public final String relayUrl;
        public final String sessionUserIdUrl;
        public final String aliasUrl;
        public final String editProfileEmailUrl;
        public final String editProfilePhoneUrl;

        public WebEndPointUrls(ConfigurationData.WebEndpointConfig config, Provider provider, String applicationId) {

            // With a config, login, quick login and create account are built from its paths on the
            // NoAccount base. Logout and relay use the SSO base only when their path is set, and
            // fall back to defaults otherwise.
            if (config != null) {

                loginUrl = WebEndpointExtensionsKt.resolveUrl(WebEndpointBaseUrlType.NoAccount.INSTANCE, config.loginUrlPath, null, config.loginUrlPathAddAccountTypePrefix, provider, applicationId, true);

                // Reuses the login account-type-prefix flag, because the config has no separate
                // flag for quick login.
                quickLoginUrl = WebEndpointExtensionsKt.resolveUrl(WebEndpointBaseUrlType.NoAccount.INSTANCE, config.quickLoginUrlPath, null, config.loginUrlPathAddAccountTypePrefix, provider, applicationId, true);

                createAccountUrl = WebEndpointExtensionsKt.resolveUrl(WebEndpointBaseUrlType.NoAccount.INSTANCE, config.createAccountUrlPath, null, config.createAccountUrlAddAccountTypePrefix, provider, applicationId, false);

                if(config.logoutUrlPath != null) {
                    logoutUrl = WebEndpointExtensionsKt.resolveUrl(WebEndpointBaseUrlType.SSO.INSTANCE, config.logoutUrlPath, null, false, provider, applicationId, false);

                } else {
                    logoutUrl = WebEndPoint.logout.resolveDefaultUrl(provider, applicationId);
                }

                if(config.relayUrlPath != null) {
                    relayUrl = WebEndpointExtensionsKt.resolveUrl(WebEndpointBaseUrlType.SSO.INSTANCE, config.relayUrlPath, null, false, provider, applicationId, false);
                } else {
                    relayUrl = WebEndPoint.relay.resolveDefaultUrl(provider, applicationId);
                }


            } else {
                loginUrl = WebEndPoint.login.resolveDefaultUrl(provider, applicationId);
                quickLoginUrl = WebEndPoint.quickLogin.resolveDefaultUrl(provider, applicationId);
                createAccountUrl = WebEndPoint.createAccount.resolveDefaultUrl(provider, applicationId);
                logoutUrl = WebEndPoint.logout.resolveDefaultUrl(provider, applicationId);
                relayUrl = WebEndPoint.relay.resolveDefaultUrl(provider, applicationId);
            }

            editProfileUrl = WebEndPoint.editProfile.resolveDefaultUrl(provider, applicationId);
            transactionsUrl = WebEndPoint.transactions.resolveDefaultUrl(provider, applicationId);
            depositUrl = WebEndPoint.deposit.resolveDefaultUrl(provider, applicationId);
            withdrawUrl = WebEndPoint.withdraw.resolveDefaultUrl(provider, applicationId);
            wagersActiveUrl = WebEndPoint.wagersActive.resolveDefaultUrl(provider, applicationId);
            wagersEndedUrl = WebEndPoint.wagersEnded.resolveDefaultUrl(provider, applicationId);
            webProfileMenuUrl = WebEndPoint.webProfileMenu.resolveDefaultUrl(provider, applicationId);
            balanceUrl = WebEndPoint.balance.resolveDefaultUrl(provider, applicationId);
            amountLimitsUrl = WebEndPoint.amountlimits.resolveDefaultUrl(provider, applicationId);
            restrictorCloseAccountUrl = WebEndPoint.restrictorcloseaccount.resolveDefaultUrl(provider, applicationId);
            sessionUserIdUrl = WebEndPoint.sessionUserId.resolveDefaultUrl(provider, applicationId);
            aliasUrl = WebEndPoint.alias.resolveDefaultUrl(provider, applicationId);
            editProfileEmailUrl = WebEndPoint.editProfileEmail.resolveDefaultUrl(provider, applicationId);
            editProfilePhoneUrl = WebEndPoint.editProfilePhone.resolveDefaultUrl(provider, applicationId);
        }
        
        /**
         * Returns null for a null endpoint and for any constant not listed in the switch. Login
         * and quick login are not returned from the stored fields but go through the fingerprint
         * helpers, so that query is worked out on each call.
         */
        public String findUrlFromEndPoint(WebEndPoint endPoint){

            if(endPoint != null){

                switch (endPoint){

                    case login:
                        return getLoginUrlWithUserFingerprints();
                    case quickLogin:
                        return getQuickLoginUrlWithUserFingerprints();
                    case balance:
                        return balanceUrl;
                    case transactions:
                        return transactionsUrl;
                    case withdraw:
                        return withdrawUrl;
                    case deposit:
                        return depositUrl;
                    case wagersActive:
                        return wagersActiveUrl;
                    case wagersEnded:
                        return wagersEndedUrl;
                    case restrictorcloseaccount:
                        return restrictorCloseAccountUrl;
                    case amountlimits:
                        return amountLimitsUrl;
                    case editProfile:
                        return editProfileUrl;
                    case createAccount:
                        return createAccountUrl;
                    case logout:
                        return logoutUrl;
                    case relay:
                        return relayUrl;
                    case sessionUserId:
                        return sessionUserIdUrl;
                    case alias:
                        return aliasUrl;
                    case editProfileEmail:
                        return editProfileEmailUrl;
                    case editProfilePhone:
                        return editProfilePhoneUrl;
                    case webProfileMenu:
                        return webProfileMenuUrl;
                    default:
                        return null;
                }
            }

            return null;
        }

        public String getLoginUrlWithUserFingerprints(){
            return DeviceUserFingerprintExtensionsKt.addFingerprintsQueryIfNeeded(loginUrl);
        }

        public String getQuickLoginUrlWithUserFingerprints(){
            return DeviceUserFingerprintExtensionsKt.addFingerprintsQueryIfNeeded(quickLoginUrl);
        }
    }

    /**
     * Holds one immutable resolution result together with the URLs derived from it. expiryTime is
     * compared with the current epoch time in milliseconds by getProviderInternal.
     */
    public static class ProviderSettings {
        public final Provider provider;
        public final String applicationId;
        public final String accountId;
        public final Long expiryTime;
        public final ConfigurationData.WebEndpointConfig webEndpointConfig;
        public final WebEndPointUrls webEndPointUrls;
        public final boolean isUserGeoBlocked;

        /**
         * Same as the other constructor, with isUserGeoBlocked fixed to false.
         */
        public ProviderSettings(Provider provider, String applicationId, String accountId, Long expiryTime, ConfigurationData.WebEndpointConfig webEndpointConfig) {
            this.provider = provider;
            this.applicationId = applicationId;
            this.accountId = accountId;
            this.expiryTime = expiryTime;
            this.webEndpointConfig = webEndpointConfig;
            this.webEndPointUrls = new WebEndPointUrls(webEndpointConfig, provider, applicationId);
            this.isUserGeoBlocked = false;
        }

        public ProviderSettings(Provider provider, String applicationId, String accountId, Long expiryTime, ConfigurationData.WebEndpointConfig webEndpointConfig, boolean isUserGeoBlocked) {
            this.provider = provider;
            this.applicationId = applicationId;
            this.accountId = accountId;
            this.expiryTime = expiryTime;
            this.webEndpointConfig = webEndpointConfig;
            this.webEndPointUrls = new WebEndPointUrls(webEndpointConfig, provider, applicationId);
            this.isUserGeoBlocked = isUserGeoBlocked;
        }
    }

    /**
     * Used by getFallbackProvider when the preferences hold no stored values or an unknown
     * provider.
     */
    private static final String DEFAULT_ACCOUNT_ID = "AT_DT_KONTO-0";
    private static final String DEFAULT_PROVIDER = "SG_DLI";
    private static final String DEFAULT_APPLICATION_ID_DLI = "SDK_UNKNOWN_DLI_MOBILENATIVE";
    private static final String DEFAULT_APPLICATION_ID_DLO = "SDK_UNKNOWN_DLO_MOBILENATIVE";
    /**
     * One thread, so queued waiters run one after another and at most one of them blocks on the
     * semaphore at a time.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Holds a permit only while providerSettings is usable. A resolve or failure call adds the
     * permit, each reader takes it and gives it back, and an expiry keeps it.
     */
    private Semaphore providerSema;
    private static ProviderResolver INSTANCE;
    private ProviderSettings providerSettings;
    /**
     * Settings that were just expired. Readers get them while a new resolution is pending, so they
     * never see null in that window.
     */
    private ProviderSettings oldProviderSettings;
    private static final String KEY_STORED_PROVIDER = "key_stored_provider";
    private static final String KEY_STORED_APPLICATION_ID = "key_stored_application_id";
    private static final String KEY_STORED_ACCOUNT_ID = "key_stored_account_id";

    /**
     * Listeners are kept as weak keys with null values. An entry therefore does not keep a
     * listener alive.
     */
    private final Map<Object, ProviderListener> providerListeners = new WeakHashMap<>();

    private Runnable onReset;

    private ProviderSettings forcedProviderSettings;

    private ProviderResolver() {
        // Zero permits, so every getProvider call before the first resolution waits.
        providerSema = new Semaphore(0);
    }

    /**
     * Does not wait on the semaphore. It prefers the current settings, then the expired ones, and
     * finally a fresh fallback read from preferences.
     */
    public static ProviderSettings getCurrentProviderSettings(Context context) {
        ProviderSettings result = getInstance().providerSettings;
        if (result == null) {
            result = getInstance().oldProviderSettings;
            if (result == null) {
                result = getInstance().getFallbackProvider(context);
            }
        }
        return result;
    }

    /**
     * Rebuilds settings from what saveProvider stored. The web endpoint config is not persisted,
     * so the result always uses default URLs.
     */
    private ProviderSettings getFallbackProvider(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PAM", Context.MODE_PRIVATE);
        Provider provider = Provider.fromString(sharedPreferences.getString(KEY_STORED_PROVIDER, DEFAULT_PROVIDER));
        // A stored string that maps to UNKNOWN is ignored entirely, and the fixed DLI defaults are
        // used instead of any stored ids.
        if (provider == Provider.UNKNOWN) {
            return new ProviderSettings(Provider.SCIENTIFIC_GAMES_DLI, DEFAULT_APPLICATION_ID_DLI, DEFAULT_ACCOUNT_ID, 60000L, null);
        } else {
            // The default application id follows the stored provider: DLO for
            // SCIENTIFIC_GAMES_DLO, otherwise DLI.
            String applicationId = sharedPreferences.getString(KEY_STORED_APPLICATION_ID, provider == Provider.SCIENTIFIC_GAMES_DLO ? DEFAULT_APPLICATION_ID_DLO : DEFAULT_APPLICATION_ID_DLI);
            String accountId = sharedPreferences.getString(KEY_STORED_ACCOUNT_ID, DEFAULT_ACCOUNT_ID);
            return new ProviderSettings(provider, applicationId, accountId, 60000L, null);
        }

    }

    private static synchronized ProviderResolver getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ProviderResolver();
        }

        return INSTANCE;
    }

    /**
     * Every forceProvider overload creates the forced settings with a null accountId and an
     * expiryTime of 60000L.
     */
    public static void forceProvider(Provider provider, String applicationId) {
        getInstance().forceProviderInternal(new ProviderSettings(provider, applicationId, null, 60000L, null));
    }

    public static void forceProvider(Provider provider, String applicationId, ConfigurationData.WebEndpointConfig webEndpointConfig) {
        getInstance().forceProviderInternal(new ProviderSettings(provider, applicationId, null, 60000L, webEndpointConfig));
    }

    private void forceProviderInternal(ProviderSettings pSettings) {
        forcedProviderSettings = pSettings;

        // Only settings that are already resolved are replaced here. If resolution is still
        // pending, the resolve and failure paths apply the forced values later. The replacement
        // takes accountId from the forced settings, which is null.
        if (providerSettings != null) {
            providerSettings = new ProviderSettings(forcedProviderSettings.provider, forcedProviderSettings.applicationId, forcedProviderSettings.accountId, 60000L, forcedProviderSettings.webEndpointConfig);
        }
    }

    /**
     * Answers at once on the caller's thread when a permit is free and the settings are still
     * valid. Otherwise it queues a background wait.
     */
    private void getProviderInternal(ProviderListener providerListener) {
        providerListeners.put(providerListener, null);
        // A free permit means providerSettings was set by a resolve or failure call and has not
        // been expired.
        if (providerSema.tryAcquire()) {
            // Example: fallback settings carry expiryTime 60000L, which is below any current epoch
            // time in milliseconds. Unless a provider is forced, the next call after
            // providerResolveFailed therefore takes this branch.
            if (providerSettings.expiryTime != null && new Date().getTime() > providerSettings.expiryTime && forcedProviderSettings == null) {
                oldProviderSettings = providerSettings;
                providerSettings = null;
                // The permit taken by tryAcquire is kept, so this waiter and all later callers
                // block until a new resolution releases one.
                waitForProvider(providerListener);

                // Runs on the caller's thread after the wait is queued, which gives the owner of
                // this callback the chance to start a new resolution.
                if (onReset != null) {
                    onReset.run();
                }
            } else {
                // The permit is returned after the listener runs, so a listener that calls
                // getProvider again on the same thread sees zero permits and is queued.
                providerListener.onProvider(providerSettings);
                providerSema.release();
            }
        } else {
            waitForProvider(providerListener);
        }
    }

    /**
     * The blocking read happens on the single executor thread. The listener is then called through
     * MainThreadExecutor.
     */
    private void waitForProvider(final ProviderListener providerListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final ProviderSettings providerSettings = fetchProviderSettingsBlocking();
                new MainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        providerListener.onProvider(providerSettings);
                    }
                });
            }
        });
    }

    /**
     * If the wait is interrupted, this returns providerSettings as it stands, which may be null,
     * and no permit is returned.
     */
    private ProviderSettings fetchProviderSettingsBlocking() {
        try {
            providerSema.acquire();
        } catch (InterruptedException e) {
            return providerSettings;
        }
        ProviderSettings providerSettings = this.providerSettings;
        // The settings are read while the permit is held, so the current value is preferred and
        // the expired one fills in if a reset cleared it.
        if (providerSettings == null) {
            providerSettings = oldProviderSettings;
        }
        // Hands the permit on to the next queued waiter or to the next direct getProvider call.
        providerSema.release();
        return providerSettings;
    }

    public static void getProvider(ProviderListener providerListener) {
        getInstance().getProviderInternal(providerListener);
    }

    @SuppressWarnings("WeakerAccess")
    public interface ProviderListener {
        void onProvider(ProviderSettings resolvedProvider);
    }

    public static void providerResolveFailed(Context context) {
        getInstance().providerResolveFailedInternal(context);
    }

    public static void providerResolveFailed(Context context, boolean isUserGeoBlocked) {
        getInstance().providerResolveFailedInternal(context, isUserGeoBlocked);
    }

    /**
     * Unlike the success path, nothing is written to preferences here, so a failure never
     * overwrites stored values.
     */
    private void providerResolveFailedInternal(Context context, boolean isUserGeoBlocked) {
        ProviderSettings fallback = getFallbackProvider(context);
        if (forcedProviderSettings == null) {
            providerSettings = new ProviderSettings(fallback.provider, fallback.applicationId, fallback.accountId, fallback.expiryTime, fallback.webEndpointConfig, isUserGeoBlocked);
        } else {
            // Provider and application id come from the forced settings, and accountId comes from
            // preferences.
            providerSettings = new ProviderSettings(forcedProviderSettings.provider, forcedProviderSettings.applicationId, fallback.accountId, 60000L, forcedProviderSettings.webEndpointConfig, isUserGeoBlocked);
        }
        // Set the settings first and release afterwards, so a waiter that wakes never reads a
        // stale or null value.
        providerSema.release();
    }

    private void providerResolveFailedInternal(Context context) {
        providerResolveFailedInternal(context, false);
    }

    public static void providerResolved(Provider provider, String applicationId, String accountId, long expiryTime, ConfigurationData.WebEndpointConfig webEndpointConfig, Context context) {
        getInstance().providerResolvedInternal(provider, applicationId, accountId, expiryTime, webEndpointConfig, context);
    }

    public static void providerResolved(Provider provider, String applicationId, String accountId, long expiryTime, ConfigurationData.WebEndpointConfig webEndpointConfig, Context context, boolean isUserGeoBlocked) {
        getInstance().providerResolvedInternal(provider, applicationId, accountId, expiryTime, webEndpointConfig, context, isUserGeoBlocked);
    }

    /**
     * When a provider is forced, its provider and application id replace the resolved ones. The
     * resolved account, expiry and config are kept.
     */
    private void providerResolvedInternal(Provider provider, String applicationId, String accountId, long expiryTime, ConfigurationData.WebEndpointConfig webEndpointConfig, Context context, boolean isUserGeoBlocked) {
        if (forcedProviderSettings == null) {
            providerSettings = new ProviderSettings(provider, applicationId, accountId, expiryTime, webEndpointConfig, isUserGeoBlocked);
        } else {
            providerSettings = new ProviderSettings(forcedProviderSettings.provider, forcedProviderSettings.applicationId, accountId, expiryTime, webEndpointConfig, isUserGeoBlocked);
        }
        providerSema.release();
        // The write happens after the release, so waiters are not delayed by it. The expiry time
        // and config are not stored.
        saveProvider(providerSettings, context);
    }

    private void providerResolvedInternal(Provider provider, String applicationId, String accountId, long expiryTime, ConfigurationData.WebEndpointConfig webEndpointConfig, Context context) {
        if (forcedProviderSettings == null) {
            providerSettings = new ProviderSettings(provider, applicationId, accountId, expiryTime, webEndpointConfig);
        } else {
            providerSettings = new ProviderSettings(forcedProviderSettings.provider, forcedProviderSettings.applicationId, accountId, expiryTime, webEndpointConfig);
        }
        providerSema.release();
        saveProvider(providerSettings, context);
    }

    /**
     * apply() writes in the background. The provider's toString value is what Provider.fromString
     * later parses in getFallbackProvider.
     */
    private void saveProvider(ProviderSettings providerSettings, Context context) {
        context.getSharedPreferences("PAM", Context.MODE_PRIVATE).edit()
                .putString(KEY_STORED_PROVIDER, providerSettings.provider.toString())
                .putString(KEY_STORED_APPLICATION_ID, providerSettings.applicationId)
                .putString(KEY_STORED_ACCOUNT_ID, providerSettings.accountId)
                .apply();
    }

    /**
     * Replaces any earlier callback. It is run only when an expired resolution is detected in
     * getProviderInternal.
     */
    public static void setOnReset(Runnable onReset) {
        getInstance().onReset = onReset;
    }


}
