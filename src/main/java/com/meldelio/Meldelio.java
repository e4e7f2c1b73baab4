package com.meldelio;

import android.app.Activity;
import android.content.Context;

import com.meldelio.exception.ExceptionManager;
import com.meldelio.lifecycle.LifecycleTracker;
import com.meldelio.network.NativeBridgeListener;
import com.meldelio.notificationmanager.model.MeldelioNotification;
import com.meldelio.privacy.PrivacyManager;
import com.meldelio.settings.Settings;
import com.meldelio.utils.Utils;

/**
 * The SDK's entry point. The app starts it once with the account and app it tags for; from then on it hands the
 * app's page views and events, each a name and its data as a JSON string, to the tag container as events, which
 * wait in order until the container's javascript is ready.
 */
public final class Meldelio {

    private static Meldelio instance;

    public final Context context;

    public final String accountId;

    public final String appId;

    public final Settings settings = new Settings();

    public final IStorageManager storageManager;

    public final GlobalData dataManager;

    public final WebViewBridge networkManager;

    public final ConfigLoader configurationManager;

    public final LifecycleManager lifecycleManager;

    public final PrivacyManager privacyManager;

    public final ExceptionManager exceptionManager;

    public final EventManager eventManager = new EventManager();

    public final QueueManager queueManager = new QueueManager();

    public final InstructionProcessor instructionProcessor = new InstructionProcessor();

    public final PerformanceSampler performanceSampler = new PerformanceSampler();

    public final NotificationSender notificationSender;

    /**
     * Creates the SDK's parts, in the order they rest on each other: storage, global data, the web view bridge,
     * configuration, lifecycle (registered with the application's activity callbacks), privacy, crash capture,
     * notifications.
     */
    private Meldelio(Context context, String accountId, String appId) {
        this.context = context;
        this.accountId = accountId;
        this.appId = appId;
        storageManager = new StorageManager(context);
        dataManager = new GlobalData(context);
        networkManager = new WebViewBridge(context);
        configurationManager = new ConfigLoader(context);
        lifecycleManager = new LifecycleManager(context, null);
        privacyManager = new PrivacyManager(context, null);
        exceptionManager = new ExceptionManager(context);
        notificationSender = new NotificationSender(context);
    }

    /**
     * Starts the SDK for the account and app; later calls for the same application keep the first start. Another
     * application is another process (as each test's is under a JVM host), whose start is its own; the earlier
     * start's sampling thread ends with its process.
     *
     * @param context   The application context.
     * @param accountId The tag-management account.
     * @param appId     The app within the account.
     * @return The started SDK.
     */
    public static synchronized Meldelio initialize(Context context, String accountId, String appId) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                instance.performanceSampler.stop();
            }
            instance = new Meldelio(context.getApplicationContext(), accountId, appId);
            instance.start();
        }
        return instance;
    }

    /**
     * Starts the parts in the order the code rests on: the global data (app, device, lifecycle and performance
     * data) that the others read; the lifecycle manager, which tracks the install or upgrade, the launch and a
     * crash stored by the last run, before the first activity resumes; the bridge's web view and network state;
     * the privacy manager's wait for the container's javascript; the configuration, stored and then the
     * server's, which loads the tag container and turns crash capture on when it names the crash methods. A server
     * configuration is kept for the next start while it asks for persistence, and turns notifications on while it
     * names any. Then the container's notification calls and the performance sampling.
     */
    private void start() {
        dataManager.start();
        lifecycleManager.start();
        networkManager.start();
        privacyManager.addListeners();
        configurationManager.addListener(new ConfigLoader.ConfigListener() {
            @Override
            public void onConfigChanged(RemoteConfig config, ConfigSource source) {
                if (source == ConfigSource.SERVER && config.isPersistentStore()) {
                    storageManager.putString("meldelio", config.getConfigJson().toString());
                }
                settings.featureSettings.notificationsEnabled = !config.getNotificationPatterns().isEmpty();
            }
        });
        configurationManager.start();
        networkManager.registerNativeListener("showNotification", new NativeBridgeListener() {
            @Override
            public String onMessageReceived(String message) {
                notificationSender.show(Utils.convertStringToObject(message, MeldelioNotification.class));
                return "true";
            }
        });
        performanceSampler.start();
    }

    /**
     * @return The started SDK, or null before {@link #initialize}.
     */
    public static synchronized Meldelio getInstance() {
        return instance;
    }

    /**
     * @return The account the SDK was started for, or null before {@link #initialize}.
     */
    public static String getAccountId() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.accountId : null;
    }

    /**
     * @return The app the SDK was started for, or null before {@link #initialize}.
     */
    public static String getAppId() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.appId : null;
    }

    /**
     * @return The SDK's settings, or null before {@link #initialize}.
     */
    public static Settings getSettings() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.settings : null;
    }

    public static IStorageManager getStorageManager() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.storageManager : null;
    }

    /**
     * @return The global data model (app, device, SDK, lifecycle, advertising, performance).
     */
    public static GlobalData getDataManager() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.dataManager : null;
    }

    /**
     * @return The bridge to the tag container's web view.
     */
    public static WebViewBridge getNetworkManager() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.networkManager : null;
    }

    public static ConfigLoader getConfigurationManager() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.configurationManager : null;
    }

    public static LifecycleManager getLifecycleManager() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.lifecycleManager : null;
    }

    public static LifecycleTracker getLifecycleTracker() {
        LifecycleManager lifecycleManager = getLifecycleManager();
        return lifecycleManager != null ? lifecycleManager.getTracker() : null;
    }

    public static PrivacyManager getPrivacyManager() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.privacyManager : null;
    }

    public static ExceptionManager getExceptionManager() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.exceptionManager : null;
    }

    public static EventManager getEventManager() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.eventManager : null;
    }

    public static QueueManager getQueueManager() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.queueManager : null;
    }

    public static InstructionProcessor getInstructionProcessor() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.instructionProcessor : null;
    }

    public static PerformanceSampler getPerformanceCollectionManager() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.performanceSampler : null;
    }

    /**
     * @return The activity last resumed, or null.
     */
    public static Activity getCurrentActivity() {
        LifecycleManager lifecycleManager = getLifecycleManager();
        return lifecycleManager != null ? lifecycleManager.getCurrentActivity() : null;
    }

    /**
     * @return The version of the configuration applied, "unknown" before one is.
     */
    public static String getConfigVersion() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.configurationManager.getConfig().getVersion() : null;
    }

    /**
     * Hands a method called on an object, with its arguments, to the tag container as an event.
     */
    public static void evaluateEvent(Object self, String methodName, Object[] parameters) {
        EventManager eventManager = getEventManager();
        if (eventManager != null) {
            eventManager.dispatchEvent(self, methodName, parameters);
        }
    }

    /**
     * Tracks a user event: the tag container gets it as the event trackEvent with the name and data. Before
     * {@link #initialize} the event is dropped.
     *
     * @param name     The event name.
     * @param jsonData The event's data as a JSON string.
     */
    public static void trackEvent(String name, String jsonData) {
        track("trackEvent", name, jsonData);
    }

    /**
     * Tracks a page (screen) view: the tag container gets it as the event trackPageView with the name and data.
     * Before {@link #initialize} the view is dropped.
     *
     * @param name     The page view name.
     * @param jsonData The page view's data as a JSON string.
     */
    public static void trackPageView(String name, String jsonData) {
        track("trackPageView", name, jsonData);
    }

    private static void track(String methodName, String name, String jsonData) {
        Meldelio meldelio = getInstance();
        if (meldelio != null) {
            meldelio.eventManager.dispatchEvent(meldelio, methodName, new Object[] { name, jsonData });
        }
    }
}
