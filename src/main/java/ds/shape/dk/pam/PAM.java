package ds.shape.dk.pam;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ds.shape.dk.pam.configuration.Configuration;
import ds.shape.dk.pam.configuration.ConfigurationData;
import ds.shape.dk.pam.configuration.Provider;
import ds.shape.dk.pam.login.marketingpermission.MarketingPermissionBottomSheetConfig;
import ds.shape.dk.pam.login.quickloginprompt.config.QuickLoginPromptConfig;
import ds.shape.dk.pam.responsiblemessages.ResponsibleMessagesConfigState;
import ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderConfig;
import ds.shape.dk.pam.ui.consentdialognotification.NotificationText;
import ds.shape.dk.pam.utils.DialogFlow;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function2;

import app.pincode.FingerprintStorage;
import app.pincode.MainThreadExecutor;
import app.pincode.LoginDataStore;

@SuppressWarnings("WeakerAccess")
public class PAM {
    private static PAM instance;

    //Private members
    private static boolean isUsingTestConfiguration = false;
    private static boolean isConsentDialogFeatureEnabled;
    private static boolean isUserGeoBlocked = false;
    private static HapticFeedbackConfig pinScreenHapticFeedbackConfig = HapticFeedbackConfig.Disabled.INSTANCE;
    private static boolean didFail = false;

    //GeoBlock
    private static GeoBlockShowListener geoBlockShowListener;
    private static ExecutorService geoBlockExecutor = Executors.newSingleThreadExecutor();

    private static Function2<ViewGroup, LayoutInflater, View> innerViewProvider;

    private static ComplianceHeaderConfig complianceHeaderConfig = new ComplianceHeaderConfig();

    //Settings
    private static NotificationText cachedNotificationConsentText = null;

    private String apiKey;
    private Provider provider;
    private String appName;
    private String appVersionName;
    private String callbackURLScheme;
    private int appVersionNumber;

    private ConfigurationData.ExternalAuthenticationConfig externalAuthenticationConfig;

    private Object userObserver;
    private FingerprintStorage deviceUserFingerprintManager;

    public static class PushFlowDisabledException extends Exception {}

    private PAMExtraConfig pamExtraConfig = new PAMExtraConfig();

    public PAMExtraConfig getExtraConfig() {
        return pamExtraConfig;
    }
    public void setPamExtraConfig(PAMExtraConfig p) {
        pamExtraConfig = p;
    }


    public enum GeoBlockHandler{
        IGNORE,
        HANDLE_WITHIN_THE_APP,
        HANDLE_WITHIN_THE_SDK
    }

    public interface GeoBlockShowListener {
        GeoBlockHandler onGeoBlockShowListener();
    }

    private PAM() {

    }

    public static PAM getInstance() {
        return instance;
    }

    /**
     * This method should be used to fetch the provider and provider settings for the current configuration
     */
    public static void getProviderSettings(ProviderResolver.ProviderListener listener) {
        checkInit();
        ProviderResolver.getProvider(listener);
    }

    @SuppressWarnings("WeakerAccess")
    public interface OnApiFinished<T> {
        void onResultReady(T message, Exception error);
    }

    private static void checkGeoBlockStatus(final GeoBlockListener geoBlockListener) {
        getProviderSettings(new ProviderResolver.ProviderListener() {
            @Override
            public void onProvider(ProviderResolver.ProviderSettings settings) {
                geoBlockListener.onGeoBlockStatusFetched(settings.isUserGeoBlocked);
            }
        });
    }

    /**
     * Setup the PAM SDK
     * 1. In Application.onCreate() call PAM.setup with the api key and the app version number and name
     * 2. Do nothing more in the Application
     *
     * @param apiKey                  The api key used to fetch the configuration
     * @param appVersionName        The app version name that is shown to the user in the device settings. e.g "1.2"
     * @param appVersionNumber      The number of the current version of the app. Usually the version code from the build
     * @param isUsingTestConfiguration    whether the test configuration is used
     * @return PAM singleton
     */

    @Deprecated
    public synchronized static PAM setup(String apiKey, String appVersionName, int appVersionNumber, boolean isUsingTestConfiguration, final Context context) {
        return setup(apiKey,appVersionName,appVersionNumber,isUsingTestConfiguration,context,null,null);
    }

    /**
     * Setup the PAM SDK
     * 1. In Application.onCreate() call PAM.setup with the api key and the app version number and name
     * 2. Do nothing more in the Application
     *
     * @param apiKey                  The api key used to fetch the configuration
     * @param appVersionName        The app version name that is shown to the user in the device settings. e.g "1.2"
     * @param appVersionNumber      The number of the current version of the app. Usually the version code from the build
     * @param isUsingTestConfiguration    whether the test configuration is used
     * @return PAM singleton
     */
    @Deprecated
    public synchronized static PAM setup(String apiKey, String appVersionName, int appVersionNumber, boolean isUsingTestConfiguration, final Context context, final ComplianceHeaderConfig complianceHeaderConfig, GeoBlockShowListener listener) {
        return setup(apiKey, appVersionName, appVersionNumber, isUsingTestConfiguration,context,complianceHeaderConfig,listener, "");
    }    
    
    /**
     * Setup the PAM SDK
     *
     * @param apiKey                  The api key used to fetch the configuration
     * @param appVersionName        The app version name that is shown to the user in the device settings. e.g "1.2"
     * @param appVersionNumber      The number of the current version of the app. Usually the version code from the build
     * @param isUsingTestConfiguration    whether the test configuration is used
     * @param context is used to fetch provider information
     * @param complianceHeaderConfig to customize the header view of login screens
     * @param listener to set custom actions when user is geo blocked
     * @return PAM singleton
     */
    @Deprecated
    public synchronized static PAM setup(String apiKey, String appVersionName, int appVersionNumber, boolean isUsingTestConfiguration, final Context context, final ComplianceHeaderConfig complianceHeaderConfig, GeoBlockShowListener listener, final String callbackURLScheme) {
        return setup(apiKey,appVersionName,appVersionNumber,isUsingTestConfiguration,context,complianceHeaderConfig,listener,callbackURLScheme, new QuickLoginPromptConfig.Enabled(new int[] {1}, false), MarketingPermissionBottomSheetConfig.Disabled.INSTANCE);
    }    
    /**
     * Setup the PAM SDK
     *
     * @param apiKey                  The api key used to fetch the configuration
     * @param appVersionName        The app version name that is shown to the user in the device settings. e.g "1.2"
     * @param appVersionNumber      The number of the current version of the app. Usually the version code from the build
     * @param isUsingTestConfiguration    whether the test configuration is used
     * @param context is used to fetch provider information
     * @param complianceHeaderConfig to customize the header view of login screens
     * @param listener to set custom actions when user is geo blocked
     * @return PAM singleton
     */
    public synchronized static PAM setup(String apiKey, String appVersionName, int appVersionNumber, boolean isUsingTestConfiguration, final Context context, final ComplianceHeaderConfig complianceHeaderConfig, GeoBlockShowListener listener, final String callbackURLScheme, QuickLoginPromptConfig quickLoginPromptConfig, MarketingPermissionBottomSheetConfig marketingPermissionBottomSheetConfig){
        if (instance == null) {

            CookieHandler.setDefault(new CookieManager());

            instance = new PAM();
            PAM.instance.apiKey = apiKey;
            PAM.instance.appVersionName = appVersionName;
            PAM.instance.appVersionNumber = appVersionNumber;

            //Load app name
            final Context appContext = context.getApplicationContext();
            instance.appName = appContext.getApplicationContext().getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();

            PAM.isUsingTestConfiguration = isUsingTestConfiguration;

            if (complianceHeaderConfig != null)
                PAM.complianceHeaderConfig = complianceHeaderConfig;

            instance.deviceUserFingerprintManager = new FingerprintStorage(context);
            fetchConfig(apiKey, appVersionName, appVersionNumber, isUsingTestConfiguration, context);

            AccountKit.getInstance().getAccountStore().addUserLoginObserver(instance.userObserver, new AccountStore.OnUserLoginStateChangeListener() {
                @Override
                public void onUserLoginChangeListener(AccountStore.UserLoginState state) {
                    if (state == AccountStore.UserLoginState.LOGGED_OUT)
                        instance.didFirePAMDialogBeenShownCallBack = false;
                }
            });

            geoBlockShowListener = listener;

            instance.callbackURLScheme = callbackURLScheme;
            instance.quickLoginPromptConfig = quickLoginPromptConfig;
            instance.marketingPermissionBottomSheetConfig = marketingPermissionBottomSheetConfig;

        } else {
            Log.d("PAM", "Already initialized");
        }
        return instance;
    }

    /**
     * Used by sdk configure method to configure and fetch required PAM SDK configuration.
     * @param apiKey the api key used to fetch the configuration
     * @param appVersionName the app version name
     * @param appVersionNumber the value of the app versionNumber
     * @param isUsingTestConfiguration if you want to use test configuration this value needs to be true.
     * @param context needed to request the provider resolver and fetch settings.
     */
    private static void fetchConfig(final String apiKey, final String appVersionName, final int appVersionNumber, final boolean isUsingTestConfiguration, final Context context) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Set before the fetch, so that expired settings, the failed fetch's fallback too, fetch anew.
                ProviderResolver.setOnReset(new Runnable() {
                    @Override
                    public void run() {
                        fetchConfig(apiKey, appVersionName, appVersionNumber, isUsingTestConfiguration, context);
                    }
                });
                try {
                    PAM.isUsingTestConfiguration = isUsingTestConfiguration;
                    
                    final ConfigurationData config = Configuration.getConfiguration(apiKey, appVersionName, appVersionNumber, isUsingTestConfiguration);
                    ResponsibleMessagesConfigState.setConfig(config.responsibleMessagesConfig);
                    setConsentDialogFeatureEnabled(config.settings.notificationConsentDialogEnabled, context);
                    isConsentDialogFeatureEnabled = config.settings.notificationConsentDialogEnabled;
                    isUserGeoBlocked = config.settings.isGeoBlockEnabled && Configuration.isUserGeoBlocked(isUsingTestConfiguration);
                    instance.provider = config.settings.loginProvider;

                    fetchNotificationConsentTexts(null);

                    final String applicationId = config.settings.applicationId;
                    final String accountId = config.settings.accountId;
                    final long currentTimestamp = new Date().getTime();
                    final long timestamp = (config.settings.validitySeconds * 1000L) + currentTimestamp;

                    instance.externalAuthenticationConfig = config.settings.externalAuthenticationConfig;

                    if (instance.provider == Provider.UNKNOWN || applicationId == null) {
                        ProviderResolver.providerResolveFailed(context, isUserGeoBlocked);
                    } else {
                        ProviderResolver.providerResolved(instance.provider, applicationId, accountId, timestamp, config.settings.webEndpointConfig, context, isUserGeoBlocked);
                    }
                } catch (Exception e) {
                    ResponsibleMessagesConfigState.setError();
                    ProviderResolver.providerResolveFailed(context);
                }
            }
        });
    }

    @Deprecated
    public static View header(ViewGroup parent, LayoutInflater li) {
        if (innerViewProvider != null) {
            return innerViewProvider.invoke(parent, li);
        } else {
            return null;
        }
    }

    @Deprecated
    public static void injectHeader(Function2<ViewGroup, LayoutInflater, View> provider) {
        innerViewProvider = provider;
    }

    public static boolean checkInit() {
        synchronized (PAM.class) {
            if (instance == null && !didFail) {
                didFail = true;
                Log.e("PAM", "The PAM SDK is not initialized. Call PAM.setup() in Application.onCreate()");
            }
        }
        return !didFail;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getAppVersionNumber() {
        return appVersionNumber;
    }

    public String getCallbackURLScheme() {
        return callbackURLScheme;
    }

    public static synchronized boolean isUsingTestConfiguration() {
        return isUsingTestConfiguration;
    }

    public static boolean isIsUsingTestConfiguration() {
        return isUsingTestConfiguration;
    }

    public ConfigurationData.ExternalAuthenticationConfig getExternalAuthenticationConfig() {
        return externalAuthenticationConfig;
    }

    public static boolean isQuickLoginEnabled(Context context) {
        return new LoginDataStore(context).hasLoginData();
    }

    public static GeoBlockShowListener getGeoBlockShowListener(){
        return geoBlockShowListener;
    }

    public FingerprintStorage getDeviceUserFingerprintManager() {
        return deviceUserFingerprintManager;
    }


    public Provider getProvider() {
        return provider;
    }


    public interface OnDialogDismissed {
        void onDialogDone();
    }

    private boolean didFirePAMDialogBeenShownCallBack = false;
    public static void hasPAMDialogBeenShown(final Context context, final Object observer, final OnDialogDismissed onDialogDismissed) {
        if(!PAM.instance.didFirePAMDialogBeenShownCallBack) {
            final DialogFlow.OnDialogShownListener dialogShownListener = new DialogFlow.OnDialogShownListener() {
                @Override
                public void onShown() {
                    if (AccountKit.getInstance().getAccountStore().getUser() != null) {
                        PAM.instance.didFirePAMDialogBeenShownCallBack = true;
                        onDialogDismissed.onDialogDone();
                        DialogFlow.getInstance(context).removeDialogObserver(observer);
                    } else {
                        AccountKit.getInstance().getAccountStore().addUserObserver(PAM.instance.userObserver, new AccountStore.OnUserChangedListener() {
                            @Override
                            public void onUserChangedListener(UserData user) {
                                PAM.instance.didFirePAMDialogBeenShownCallBack = true;
                                onDialogDismissed.onDialogDone();
                                AccountKit.getInstance().getAccountStore().removeUserObserver(PAM.instance.userObserver);
                                DialogFlow.getInstance(context).removeDialogObserver(observer);
                            }
                        });
                    }
                }
            };
            DialogFlow.getInstance(context).addDialogObserver(observer, dialogShownListener);
        }
        else {
            removeHasPamDialogBeenShownObserver(context, observer);
        }
    }

    public static void removeHasPamDialogBeenShownObserver(final Context context, final Object observer){
        DialogFlow.getInstance(context).removeDialogObserver(observer);
        AccountKit.getInstance().getAccountStore().removeUserObserver(PAM.instance.userObserver);
    }

    public static void fetchNotificationConsentTexts(final OnApiFinished<NotificationText> onApiFinished) {
        if (cachedNotificationConsentText !=  null) {
            // The configuration fetch prefetches the texts with no listener.
            if (onApiFinished != null) {
                onApiFinished.onResultReady(cachedNotificationConsentText, null);
            }
            return;
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isConsentDialogFeatureEnabled) {
                        throw new PushFlowDisabledException();
                    }
                    final NotificationText text = Configuration.fetchGeneralSettingsText(
                            instance.provider,
                            instance.appName,
                            instance.appVersionName,
                            instance.appVersionNumber,
                            PAM.isUsingTestConfiguration()
                    );

                    if (onApiFinished != null) {
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (text == null) {
                                    cachedNotificationConsentText = null;
                                    onApiFinished.onResultReady(new NotificationText(null, null, null), new Exception());
                                } else {
                                    cachedNotificationConsentText = text;
                                    onApiFinished.onResultReady(text, null);
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (onApiFinished != null) {
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                cachedNotificationConsentText = null;
                                onApiFinished.onResultReady(null, e);
                            }
                        });
                    }
                }
            }
        });
    }

    public static void fetchGeneralSettings(final OnApiFinished<Boolean> onApiFinished) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isConsentDialogFeatureEnabled) {
                        throw new PushFlowDisabledException();
                    }
                    final Boolean settings = Configuration.fetchGeneralSettings(
                            instance.provider,
                            instance.appName,
                            instance.appVersionName,
                            instance.appVersionNumber,
                            PAM.isUsingTestConfiguration()
                    );

                    if (onApiFinished != null) {
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                onApiFinished.onResultReady(settings, null);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (onApiFinished != null) {
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                onApiFinished.onResultReady(null, e);
                            }
                        });
                    }
                }
            }
        });
    }

    public static void updateGeneralSettings(final boolean notificationsEnabled, final OnApiFinished<Boolean> onApiFinished) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isConsentDialogFeatureEnabled) {
                        throw new PushFlowDisabledException();
                    }
                    final boolean isSettingsSuccessfullyUpdated = Configuration.updateGeneralSettings(
                            instance.provider,
                            instance.appName,
                            instance.appVersionName,
                            instance.appVersionNumber,
                            PAM.isUsingTestConfiguration(),
                            notificationsEnabled
                    );

                    if (onApiFinished != null) {
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (!isSettingsSuccessfullyUpdated) {
                                    onApiFinished.onResultReady(null, new Exception());
                                } else {
                                    onApiFinished.onResultReady(notificationsEnabled, null);
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (onApiFinished != null) {
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                onApiFinished.onResultReady(null, e);
                            }
                        });
                    }
                }
            }
        });
    }

    public static synchronized void forceProvider(final Provider provider, final String id) {
        ProviderResolver.forceProvider(provider, id);
    }

    public static ComplianceHeaderConfig getComplianceHeaderConfig() {
        return complianceHeaderConfig;
    }

    private static void setConsentDialogFeatureEnabled(boolean enabled, Context context) {
        context.getSharedPreferences("PREFERENCES_NAME_NOTIFICATION_CONSENT", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("KEY_SHOW_DIALOG_FLAG_ENABLED", enabled)
                .apply();
    }
    private OnTrackInterceptedRequest onTrackInterceptedRequest;
    public OnTrackInterceptedRequest getOnTrackInterceptedRequest() {
        return onTrackInterceptedRequest;
    }
    public void setOnTrackInterceptedRequest(OnTrackInterceptedRequest onTrackInterceptedRequest) {
        this.onTrackInterceptedRequest = onTrackInterceptedRequest;
    }


    public static HapticFeedbackConfig getPinScreenHapticFeedbackConfig() {
        return pinScreenHapticFeedbackConfig;
    }

    /**
     * Haptic Feedback config for pin screen
     * If you don't set it, will use the default options [HapticFeedbackConfig.Disabled]
     * @param config custom configuration
     */
    public static void setPinScreenHapticFeedbackConfig(HapticFeedbackConfig config) {
        if (config != null) {
            pinScreenHapticFeedbackConfig = config;
        }
    }

    private QuickLoginPromptConfig quickLoginPromptConfig;
    public QuickLoginPromptConfig getQuickLoginPromptConfig() { return this.quickLoginPromptConfig; }

    private MarketingPermissionBottomSheetConfig marketingPermissionBottomSheetConfig;
    public MarketingPermissionBottomSheetConfig getMarketingPermissionBottomSheetConfig() { return this.marketingPermissionBottomSheetConfig; }



    public interface GeoBlockListener {
        void onGeoBlockStatusFetched(boolean isUserGeoBlocked);
    }

    // Check if user is geo blocked and return the answer in the callback; reports false on failure
    public static Future<?> fetchCurrentGeoBlockStatus(final GeoBlockListener geoBlockListener) {
        return geoBlockExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isUserGeoBlocked = Configuration.isUserGeoBlocked(isUsingTestConfiguration);
                    geoBlockListener.onGeoBlockStatusFetched(isUserGeoBlocked);
                } catch (Exception e) {
                    geoBlockListener.onGeoBlockStatusFetched(false);
                }
            }
        });
    }

    public static void showPendingSecurityMessages(Activity activity) {
        UnknownSourcesSecurityMessage message = new UnknownSourcesSecurityMessage();
        if (message.check(activity))
            message.show(activity);
    }
}
