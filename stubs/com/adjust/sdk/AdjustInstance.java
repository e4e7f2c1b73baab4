// Stand-in for Adjust's AdjustInstance (Adjust SDK, not served): once started with an app token and an
// environment, its handler keeps the lifecycle calls and the event tokens it gets; nothing is sent anywhere. Only the
// members the app calls (the lifecycle callbacks, and trackEvent through Adjust.trackEvent).
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class AdjustInstance {

    /**
     * The handler, there once the SDK is started.
     */
    public ActivityHandler activityHandler;

    /**
     * Starts the SDK for the app token in the environment ("sandbox" or "production").
     */
    public synchronized void onCreate(String appToken, String environment) {
        if (activityHandler == null) {
            activityHandler = new ActivityHandler(appToken, environment);
        }
    }

    /**
     * Whether the SDK is started.
     */
    public boolean checkActivityHandler() {
        return activityHandler != null;
    }

    /**
     * Hands the event to the handler; an event tracked before the SDK is started is dropped, as the SDK does.
     */
    public void trackEvent(AdjustEvent event) {
        ActivityHandler handler = activityHandler;
        if (handler != null) {
            synchronized (handler.trackedEvents) {
                handler.trackedEvents.add(event.eventToken);
            }
        }
    }

    /**
     * Receives the lifecycle calls.
     */
    public static final class ActivityHandler {

        public final String appToken;
        public final String environment;

        /**
         * Runs the handler's tasks.
         */
        public final ThreadExecutor executor = new ThreadExecutor();

        /**
         * The handler's state.
         */
        public final InternalState internalState = new InternalState();

        /**
         * The lifecycle calls received, oldest first: "pause" or "resume".
         */
        public final List<String> lifecycleCalls = new ArrayList<>();

        /**
         * The tokens of the events tracked, oldest first.
         */
        public final List<String> trackedEvents = new ArrayList<>();

        ActivityHandler(String appToken, String environment) {
            this.appToken = appToken;
            this.environment = environment;
        }
    }

    /**
     * The state the lifecycle calls change.
     */
    public static final class InternalState {

        /**
         * Whether the app is in the background.
         */
        public volatile boolean background;
    }

    /**
     * Runs tasks one at a time, in the order given.
     */
    public static final class ThreadExecutor {

        public synchronized void submit(Runnable task) {
            task.run();
        }
    }
}
