package support.compat;

import android.app.Application;

/**
 * Takes the recreation's lifecycle callbacks off the application again.
 */
public final class UnregisterCallbacksRunnable implements Runnable {
    public final Application app;
    public final ActivityRecreateHelper.RecreateLifecycleCallbacks callbacks;

    public UnregisterCallbacksRunnable(Application app, ActivityRecreateHelper.RecreateLifecycleCallbacks callbacks) {
        this.app = app;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        app.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
