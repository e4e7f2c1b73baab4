// Stand-in for Adjust's static entry point (Adjust SDK, not served): the default instance, started from a config;
// events go to that instance, which keeps them and sends nothing. Only the members the app calls.
package com.adjust.sdk;

public final class Adjust {

    private static AdjustInstance defaultInstance;

    private Adjust() {
    }

    /**
     * The one instance the static calls go to.
     */
    public static synchronized AdjustInstance getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new AdjustInstance();
        }
        return defaultInstance;
    }

    /**
     * Starts the SDK with the config's app token and environment.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        getDefaultInstance().onCreate(adjustConfig.appToken, adjustConfig.environment);
    }

    /**
     * Tracks the event on the default instance.
     */
    public static void trackEvent(AdjustEvent adjustEvent) {
        getDefaultInstance().trackEvent(adjustEvent);
    }
}
