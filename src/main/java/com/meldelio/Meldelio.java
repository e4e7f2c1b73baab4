package com.meldelio;

import android.app.Activity;
import android.content.Context;

import com.meldelio.exception.ExceptionManager;
import com.meldelio.lifecycle.LifecycleTracker;
import com.meldelio.privacy.PrivacyManager;
import com.meldelio.settings.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry point. The app starts it once with the account and app it tags for; from then on it takes the
 * app's page views and events, each a name and its data as a JSON string, and keeps them in order for the tag
 * container, which runs them once its javascript is ready.
 */
public final class Meldelio {

    private static Meldelio instance;

    public final Context context;

    public final String accountId;

    public final String appId;

    /**
     * The tracked calls not yet run by the tag container, oldest first.
     */
    public final List<TrackedCall> pendingCalls = new ArrayList<>();

    public final Settings settings = new Settings();

    public final IStorageManager storageManager;

    public final GlobalData dataManager;

    /**
     * Created on first use, as it starts request threads.
     */
    private WebViewBridge networkManager;

    public final ConfigLoader configurationManager;

    /**
     * Created on first use, as it registers with the application's lifecycle.
     */
    private LifecycleManager lifecycleManager;

    public final PrivacyManager privacyManager;

    public final ExceptionManager exceptionManager;

    public final EventManager eventManager = new EventManager();

    public final QueueManager queueManager = new QueueManager();

    public final InstructionProcessor instructionProcessor = new InstructionProcessor();

    public final PerformanceSampler performanceSampler = new PerformanceSampler();

    /**
     * Creates the SDK's parts that have no effect until started: storage, global data, configuration, privacy,
     * crash capture. None of them is started.
     */
    private Meldelio(Context context, String accountId, String appId) {
        this.context = context;
        this.accountId = accountId;
        this.appId = appId;
        storageManager = new StorageManager(context);
        dataManager = new GlobalData(context);
        configurationManager = new ConfigLoader(context);
        privacyManager = new PrivacyManager(context, null);
        exceptionManager = new ExceptionManager(context);
    }

    /**
     * Starts the SDK for the account and app; later calls keep the first start.
     *
     * @param context   The application context.
     * @param accountId The tag-management account.
     * @param appId     The app within the account.
     * @return The started SDK.
     */
    public static synchronized Meldelio initialize(Context context, String accountId, String appId) {
        if (instance == null) {
            instance = new Meldelio(context.getApplicationContext(), accountId, appId);
        }
        return instance;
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
    public static synchronized WebViewBridge getNetworkManager() {
        Meldelio meldelio = getInstance();
        if (meldelio != null && meldelio.networkManager == null) {
            meldelio.networkManager = new WebViewBridge(meldelio.context);
        }
        return meldelio != null ? meldelio.networkManager : null;
    }

    public static ConfigLoader getConfigurationManager() {
        Meldelio meldelio = getInstance();
        return meldelio != null ? meldelio.configurationManager : null;
    }

    public static synchronized LifecycleManager getLifecycleManager() {
        Meldelio meldelio = getInstance();
        if (meldelio != null && meldelio.lifecycleManager == null) {
            meldelio.lifecycleManager = new LifecycleManager(meldelio.context, null);
        }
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
        getEventManager().dispatchEvent(self, methodName, parameters);
    }

    /**
     * Tracks a user event. Before {@link #initialize} the event is dropped.
     *
     * @param name     The event name.
     * @param jsonData The event's data as a JSON string.
     */
    public static void trackEvent(String name, String jsonData) {
        track(TrackedCall.EVENT, name, jsonData);
    }

    /**
     * Tracks a page (screen) view. Before {@link #initialize} the view is dropped.
     *
     * @param name     The page view name.
     * @param jsonData The page view's data as a JSON string.
     */
    public static void trackPageView(String name, String jsonData) {
        track(TrackedCall.PAGE_VIEW, name, jsonData);
    }

    private static void track(String type, String name, String jsonData) {
        Meldelio meldelio = getInstance();
        if (meldelio != null) {
            synchronized (meldelio.pendingCalls) {
                meldelio.pendingCalls.add(new TrackedCall(type, name, jsonData));
            }
        }
    }

    /**
     * One tracked event or page view.
     */
    public static final class TrackedCall {
        public static final String EVENT = "event";
        public static final String PAGE_VIEW = "pageView";

        /**
         * {@link #EVENT} or {@link #PAGE_VIEW}.
         */
        public final String type;
        public final String name;
        public final String jsonData;

        TrackedCall(String type, String name, String jsonData) {
            this.type = type;
            this.name = name;
            this.jsonData = jsonData;
        }
    }
}
