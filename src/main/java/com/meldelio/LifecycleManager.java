/*
 * Hooks the application's activity and component callbacks to report lifecycle events to a
 * LifecycleTracker and to keep two pieces of shared state: the current activity and whether the
 * app is in the foreground. The constructor finds the Application and registers the inner
 * callbacks. initialize then reports install or upgrade, the launch, and any stored crash trace.
 * After that, the callbacks drive the state. A UI-hidden trim marks the app as backgrounded. The
 * next activity resume marks it as foregrounded and notifies the registered ForegroundListeners.
 * An activity created from an intent with a data URI is reported as a deep link.
 */
package com.meldelio;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.meldelio.lifecycle.LifecycleTracker;
import com.meldelio.utils.Utils;

import java.util.HashSet;
import java.util.Set;

/**
 * The lifecycle manager applies callbacks to an application
 * context object to collect data about the application.
 */
public class LifecycleManager extends BaseNotifier {
    public Activity currentActivity;

    public Context context;

    public LifecycleTracker lifecycleTracker = new LifecycleTracker();

    public final LifecycleCallbacks callbacks = new LifecycleCallbacks();

    /**
     * Starts true because the manager is created while the app is launching. The flag guards both
     * transitions, so each hide and each return is reported only once.
     */
    public boolean inForeground = true;

    /**
     * Create a new lifecycle manager with an application context.
     *
     * @param context - An application context.
     */
    public LifecycleManager(Context context, Activity launchActivity) {
        this.context = context;
        this.currentActivity = launchActivity;
        // The Application is taken from the launch activity first, then from the context itself,
        // then from its application context. If none is found, no callbacks are registered: the
        // foreground flag then stays true and currentActivity stays the launch activity.
        Application application = null;
        if (launchActivity != null) {
            application = launchActivity.getApplication();
        } else if (context instanceof Application) {
            application = (Application) context;
        } else if (context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }
        if (application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
            application.registerComponentCallbacks(callbacks);
        }
    }

    public LifecycleTracker getTracker() {
        return lifecycleTracker;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isAppInForeground() {
        return inForeground;
    }

    /**
     * Initialize the lifecycle manager.
     */
    @Override
    public void initialize() {
        // INSTALL and UPGRADE each add one event, and any other install type adds none. The launch
        // is tracked afterwards in every case, so an install or upgrade event always comes before
        // the launch event.
        switch (Meldelio.getDataManager().getAppInstallInfo().getInstallType()) {
            case INSTALL:
                lifecycleTracker.trackAppInstall();
                break;
            case UPGRADE:
                lifecycleTracker.trackAppUpgrade();
                break;
            default:
                break;
        }
        lifecycleTracker.trackAppLaunch();
        // A crash trace stored under "meldelio-crash" is reported on the next initialize and then
        // removed, so each trace is reported once.
        String crashTrace = Meldelio.getStorageManager().getString("meldelio-crash");
        if (crashTrace != null) {
            lifecycleTracker.trackAppCrash(crashTrace);
            Meldelio.getStorageManager().remove("meldelio-crash");
        }
    }

    /**
     * This listener is notified when an application enters the foreground.
     */
    public interface ForegroundListener {
        /**
         * Called when an application enters the foreground.
         */
        void onForeground();
    }

    /**
     * A set, so registering the same listener twice keeps one entry. Adding and notifying both
     * lock on the set itself.
     */
    public Set<ForegroundListener> foregroundListeners = new HashSet<>();

    /**
     * Add a foreground listener.
     *
     * @param foregroundListener The foreground listener to add.
     */
    public void addForegroundListener(ForegroundListener foregroundListener) {
        synchronized (foregroundListeners) {
            foregroundListeners.add(foregroundListener);
        }
    }

    public void notifyForegroundListeners() {
        // Listeners run on the calling thread while the lock is held, so an add from another
        // thread waits until every listener has run.
        synchronized (foregroundListeners) {
            for (ForegroundListener listener : foregroundListeners) {
                listener.onForeground();
            }
        }
    }

    /**
     * Non-static inner class, so the callbacks read and update the manager's inForeground,
     * currentActivity and tracker directly.
     */
    public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks,
            ComponentCallbacks2 {

        public void onActivityPaused(Activity activity) {
        }

        public void onConfigurationChanged(Configuration newConfig) {

        }

        public void onLowMemory() {

        }

        public void onTrimMemory(int level) {
            // Only TRIM_MEMORY_UI_HIDDEN, which the system sends when the app's UI is no longer
            // visible, counts as backgrounding. All other trim levels are ignored.
            if (level == TRIM_MEMORY_UI_HIDDEN && inForeground) {
                inForeground = false;
                lifecycleTracker.trackAppBackgrounded();
            }
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A deep link is reported only when the creating intent carries a data URI. The
            // intent's action and the activity's referrer are sent along with it.
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    String action = intent.getAction();
                    Uri uri = intent.getData();
                    Uri referrer = Utils.getReferrer(activity);
                    if (uri != null) {
                        lifecycleTracker.trackDeepLinkOpened(action, uri, referrer);
                    }
                }
            }
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            // Example: after a UI-hidden trim sets the flag false, resuming an activity first
            // records the foregrounded event and notifies the listeners, then tracks that
            // activity's class name. The current activity is updated on every resume, even while
            // already in the foreground.
            currentActivity = activity;
            if (!inForeground) {
                inForeground = true;
                lifecycleTracker.trackAppForegrounded();
                notifyForegroundListeners();
            }
            if (activity != null) {
                lifecycleTracker.trackActivity(activity.getClass().getName());
            }
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}
