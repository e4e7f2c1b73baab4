package support.compat;

/**
 * Hands the lifecycle callbacks the token of the activity being recreated, once the recreation has begun.
 */
public final class DeferredRecreate implements Runnable {
    public final ActivityRecreateHelper.RecreateLifecycleCallbacks callbacks;
    public final Object token;

    public DeferredRecreate(ActivityRecreateHelper.RecreateLifecycleCallbacks callbacks, Object token) {
        this.callbacks = callbacks;
        this.token = token;
    }

    @Override
    public final void run() {
        callbacks.currentlyRecreatingToken = token;
    }
}
