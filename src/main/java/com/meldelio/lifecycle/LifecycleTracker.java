package com.meldelio.lifecycle;

import android.net.Uri;

import com.meldelio.Meldelio;

/**
 * Turns the app's lifecycle into SDK events: each tracked moment is dispatched, under its method name, to the
 * event manager, which hands it to the tag container.
 */
public class LifecycleTracker {

    public void trackAppInstall() {
        dispatch("trackAppInstall");
    }

    public void trackAppUpgrade() {
        dispatch("trackAppUpgrade");
    }

    public void trackAppLaunch() {
        dispatch("trackAppLaunch");
    }

    public void trackAppCrash(String crashTrace) {
        dispatch("trackAppCrash", crashTrace);
    }

    public void trackAppBackgrounded() {
        dispatch("trackAppBackgrounded");
    }

    public void trackAppForegrounded() {
        dispatch("trackAppForegrounded");
    }

    /**
     * @param action   The opening intent's action; may be null.
     * @param uri      The deep link.
     * @param referrer Who opened it; may be null.
     */
    public void trackDeepLinkOpened(String action, Uri uri, Uri referrer) {
        dispatch("trackDeepLinkOpened", action, String.valueOf(uri), referrer != null ? referrer.toString() : null);
    }

    /**
     * @param activityName The resumed activity's class name.
     */
    public void trackActivity(String activityName) {
        dispatch("trackActivity", activityName);
    }

    private void dispatch(String methodName, Object... arguments) {
        Meldelio.getEventManager().dispatchEvent(this, methodName, arguments);
    }
}
