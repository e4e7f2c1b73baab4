/*
 * run casts obj to the type its case needs. Case 0 recreates an activity: on API 28 and above it
 * calls recreate directly, and below that it tries reflective hooks from ActivityRecreateHelper
 * first. In that path it registers lifecycle callbacks and posts a DeferredRecreate with the
 * activity token. It then relaunches or recreates, and in a finally block posts an unregister of
 * the callbacks. Any throwable or missing hook leaves handled false, which ends in a plain
 * recreate. Case 1 completes a timed-out messaging task; every other value reports a granted
 * permission.
 */
package support.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.urbanairship.permission.PermissionsActivity;

import java.lang.reflect.Method;

import messaging.MessagingIntentHandler;

import permission.PermissionResult;
import permission.PermissionState;

import callback.ResultConsumer;

/**
 * Runs one of several deferred tasks, selected by {@code $switch}, on the object it was given.
 */
public final class DelayedActivityTask implements Runnable {

    /**
     * 0 selects the activity recreate, 1 the messaging timeout, and any other value the permission
     * result.
     */
    public final int $switch;
    /**
     * This must be of the type the chosen case casts to, or run throws ClassCastException.
     */
    public final Object obj;

    public DelayedActivityTask(int $switch, Object obj) {
        this.$switch = $switch;
        this.obj = obj;
    }

    @Override
    public final void run() {

        // This stays false whenever the hooked path does not finish, which triggers the plain
        // recreate below.
        boolean handled = false;
        switch (this.$switch) {

            case 0: {
                Activity activity = (Activity) this.obj;
                // A finishing activity is left untouched in every branch.
                if (!activity.isFinishing()) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        // Reading the field makes sure the helper class is initialized
                        Class<?> activityThreadClass = ActivityRecreateHelper.activityThreadClass;
                        activity.recreate();
                        handled = true;
                    } else {
                        Class<?> activityThreadClass = ActivityRecreateHelper.activityThreadClass;
                        boolean scheduleRecreate = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;

                        // On API 26/27 the relaunch method is required; without the needed hooks fall back to a plain recreate.
                        if ((!scheduleRecreate || (ActivityRecreateHelper.relaunchMethod != null)) && (ActivityRecreateHelper.legacyStopMethod != null || ActivityRecreateHelper.stopMethod != null)) {
                            try {
                                // The token and main thread are read reflectively from the
                                // activity; if either is null, the code falls through to the plain
                                // recreate.
                                Object token = ActivityRecreateHelper.tokenField.get(activity);
                                if (token != null) {

                                    Object mainThread = ActivityRecreateHelper.mainThreadField.get(activity);
                                    if (mainThread != null) {

                                        Application app = activity.getApplication();
                                        ActivityRecreateHelper.RecreateLifecycleCallbacks callbacks = new ActivityRecreateHelper.RecreateLifecycleCallbacks(activity);
                                        // The callbacks are registered before the relaunch so they
                                        // can see its lifecycle events. The DeferredRecreate is
                                        // posted, so it runs on the main handler only after this
                                        // run returns.
                                        app.registerActivityLifecycleCallbacks(callbacks);
                                        ActivityRecreateHelper.mainHandler.post(new DeferredRecreate(callbacks, token));
                                        try {
                                            if (scheduleRecreate) {
                                                try {
                                                    Method method = ActivityRecreateHelper.relaunchMethod;
                                                    // The argument list must match the reflected
                                                    // method's parameters. Otherwise invoke throws, the
                                                    // outer catch swallows it, and a plain recreate
                                                    // follows.
                                                    method.invoke(mainThread, token, null, null, 0, false, null, null, false, false);
                                                    handled = true;
                                                } catch (Throwable throwable) {
                                                    throw throwable;
                                                }
                                            } else {
                                                try {
                                                    activity.recreate();
                                                    handled = true;
                                                } catch (Throwable throwable) {
                                                    throw throwable;
                                                }
                                            }
                                        } finally {
                                            // Posting the unregister from finally removes the
                                            // callbacks after already-queued work, even when the
                                            // invocation throws.
                                            ActivityRecreateHelper.mainHandler.post(new UnregisterCallbacksRunnable(app, callbacks));
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                // Fall back to a plain recreate below
                            }
                        }
                    }
                    if (!handled) {
                        activity.recreate();
                    }
                }
                return;
            }
            case 1: {
                MessagingIntentHandler.PendingIntentTask task = (MessagingIntentHandler.PendingIntentTask) this.obj;
                // The warning names the intent action. Completing with null then lets whoever
                // waits on the task proceed.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.getAction() + " finishing.");
                task.completion.complete((Object) null);
                return;
            }
            default: {
                ResultConsumer consumer = (ResultConsumer) this.obj;
                int i = PermissionsActivity.e;
                // This reports GRANTED, with false as the second argument, no matter what the
                // consumer asked for.
                consumer.accept(new PermissionResult(PermissionState.GRANTED, false));
                return;
            }

        }

    }
}
