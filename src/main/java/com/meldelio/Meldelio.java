package com.meldelio;

import android.content.Context;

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

    private Meldelio(Context context, String accountId, String appId) {
        this.context = context;
        this.accountId = accountId;
        this.appId = appId;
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
