package support.compat;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The framework members an activity is recreated through before API 28, looked up once; each is null where this
 * platform lacks it.
 */
public final class ActivityRecreateHelper {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final Class<?> activityThreadClass = activityThreadClass();

    public static final Field mainThreadField = activityField("mMainThread");

    public static final Field tokenField = activityField("mToken");

    /**
     * ActivityThread.performStopActivity(IBinder, boolean, String), from API 24.
     */
    public static final Method stopMethod =
            activityThreadMethod("performStopActivity", IBinder.class, boolean.class, String.class);

    /**
     * ActivityThread.performStopActivity(IBinder, boolean), before API 24.
     */
    public static final Method legacyStopMethod =
            activityThreadMethod("performStopActivity", IBinder.class, boolean.class);

    /**
     * ActivityThread.requestRelaunchActivity, which API 26 and 27 need to recreate an activity.
     */
    public static final Method relaunchMethod = activityThreadMethod("requestRelaunchActivity", IBinder.class,
            List.class, List.class, int.class, boolean.class, Configuration.class, Configuration.class, boolean.class,
            boolean.class);

    private ActivityRecreateHelper() {
    }

    private static Class<?> activityThreadClass() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field activityField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method activityThreadMethod(String name, Class<?>... parameterTypes) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Stops the recreated activity at the front of the main queue when the platform would leave it paused but not
     * stopped, so its state is saved. Returns whether the stop was queued.
     */
    static boolean queueStop(final Object token, int hashCode, Activity activity) {
        try {
            final Object currentToken = tokenField.get(activity);
            if (currentToken != token || activity.hashCode() != hashCode) {
                return false;
            }
            final Object activityThread = mainThreadField.get(activity);
            mainHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (stopMethod != null) {
                            stopMethod.invoke(activityThread, currentToken, false, "AppCompat recreation");
                        } else {
                            legacyStopMethod.invoke(activityThread, currentToken, false);
                        }
                    } catch (RuntimeException e) {
                        // Only a failure of the stop itself is passed on
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null
                                && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    } catch (Throwable t) {
                        // The stop is skipped
                    }
                }
            });
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Watches the activity being recreated: once it is destroyed and its old instance paused without having been
     * started again, its stop is queued.
     */
    public static final class RecreateLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        Object currentlyRecreatingToken;
        private Activity activity;
        private final int recreatingHashCode;
        private boolean started = false;
        private boolean destroyed = false;
        private boolean stopQueued = false;

        public RecreateLifecycleCallbacks(Activity activity) {
            this.activity = activity;
            this.recreatingHashCode = activity.hashCode();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (this.activity == activity) {
                started = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (destroyed && !stopQueued && !started
                    && queueStop(currentlyRecreatingToken, recreatingHashCode, activity)) {
                stopQueued = true;
                currentlyRecreatingToken = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (this.activity == activity) {
                this.activity = null;
                destroyed = true;
            }
        }
    }
}
