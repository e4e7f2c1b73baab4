/*
 * Base class for profile actions: execute runs onPreStart, then the subclass's start, then
 * onPostStart, and the started and finished listeners are held here. The generic Builder creates
 * the product in its own constructor, and each setter returns the typed subclass builder so that
 * calls can be chained.
 */
package ds.shape.dk.pam.actions;

import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.actions.listeners.OnActionStartedListener;

public abstract class BaseProfileAction implements ProfileAction {
    public OnActionFinishedListener onActionFinishedListener;
    public OnActionStartedListener onActionStartedListener;

    public BaseProfileAction() {
    }

    public BaseProfileAction(OnActionStartedListener onActionStartedListener, OnActionFinishedListener onActionFinishedListener) {
        this.onActionStartedListener = onActionStartedListener;
        this.onActionFinishedListener = onActionFinishedListener;
    }

    @Override
    public void execute() {
        onPreStart();
        start();
        onPostStart();
    }

    public void onPreStart() {
        if (onActionStartedListener != null) {
            onActionStartedListener.onStart();
        }
    }

    public void onPostStart() {

    }

    public abstract void start();

    public abstract static class Builder<T extends BaseProfileAction, B extends Builder<T, B>> {
        protected T object;
        protected B thisObject;

        public Builder() {
            // PAM.checkInit runs first, before any product exists.
            PAM.checkInit();

            // createObject and thisObject are called from this constructor, before any subclass
            // constructor body runs, so they must not depend on subclass fields. object is set
            // first so that subclass builder constructors can then write into it.
            this.object = createObject();
            this.thisObject = thisObject();
        }

        /**
         * Returns the built product
         */
        public T build() {
            // Returns the same instance on every call, so setter calls made after build still
            // change it.
            return object;
        }

        /**
         * Sets the listener called when the action has finished
         */
        public B setOnActionFinished(OnActionFinishedListener onActionFinishedListener) {
            object.onActionFinishedListener = onActionFinishedListener;
            return thisObject;
        }

        /**
         * Sets the listener called when the action starts
         */
        public B setOnActionStarted(OnActionStartedListener onActionStartedListener) {
            object.onActionStartedListener = onActionStartedListener;
            return thisObject;
        }

        public abstract B thisObject();

        /**
         * Function to return the new instance of type <T>
         */
        public abstract T createObject();
    }
}
