package ds.shape.dk.pam.actions;

import android.app.Activity;
import android.content.Context;

public abstract class ActivityLaunchProfileAction extends BaseProfileAction {
    protected Context context;
    /**
     * Both default to 0, which overridePendingTransition treats as no animation.
     */
    protected int inAnim, outAnim;

    @Override
    public void onPostStart() {
        super.onPostStart();

        // Runs after start(), so it follows the startActivity call. With a non-Activity context
        // the animations are skipped.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(inAnim, outAnim);
        }
    }

    /**
     * Set animations to use when launching activity
     * @param inAnim resource for animation to show the new activity
     * @param outAnim resource for animation to hide the previous activity
     */
    public void setTransitionAnim(int inAnim, int outAnim) {
        this.inAnim = inAnim;
        this.outAnim = outAnim;
    }

    public static abstract class Builder<T extends ActivityLaunchProfileAction, B extends Builder<T, B>> extends BaseProfileAction.Builder<T, B> {
        public Builder(Context context) {
            // object already exists here because the base Builder constructor called createObject
            // first.
            object.context = context;
        }

        /**
         * Set animations to use when launching activity
         * @param inAnim resource for animation to show the new activity
         * @param outAnim resource for animation to hide the previous activity
         */
        public B setTransitionAnim(int inAnim, int outAnim) {
            object.setTransitionAnim(inAnim, outAnim);
            return thisObject;
        }
    }
}
