package dk.brarono.danskespil.module.ui.modulelayout;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import androidx.core.view.ViewCompat;

/**
 * FrameLayout that shows the views of one ViewStateKind at a time. It fades between them or
 * switches at once.
 */
public class ViewSwitcher extends FrameLayout {

    /**
     * This list is replaced on each switch, never changed in place, so a copy taken earlier stays
     * valid.
     */
    public ArrayList<View> currentViews;

    public static final int INITIAL_INDEX = 0;
    public final Handler handler = new Handler();
    /**
     * It has one permit. ViewSwitchTask acquires it on a background thread before posting a fade.
     */
    public final Semaphore animationLock = new Semaphore(1);
    public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentViews = new ArrayList<>();
    }

    public void setViewState(ViewStateKind kind) {
        // Only ModuleLayoutStates.ViewState is accepted. Any other ViewStateKind throws
        // ClassCastException.
        ModuleLayoutStates.ViewState state = (ModuleLayoutStates.ViewState) kind;
        final int[] viewId = state.getViewIds();
        synchronized (this) {
            ArrayList<View> desiredViews = new ArrayList<>();
            for (int finalViewId : viewId) {
                View view = this.findViewById(finalViewId);
                // Ids not found under this layout are skipped, so a state may show fewer views
                // than it lists.
                if(view != null) desiredViews.add(view);
            }
            ArrayList<View> oldViews = new ArrayList<>(currentViews);
            currentViews = new ArrayList<>(desiredViews);

            // Views in both states are left untouched. Example: old [A, B] and new [B, C] give
            // show [C] and hide [A].
            desiredViews.removeAll(oldViews);
            oldViews.removeAll(currentViews);

            boolean isVisible = !desiredViews.isEmpty() && desiredViews.get(0) != null
                    && ViewCompat.isLaidOut(desiredViews.get(0));
            // The switch is animated only when there is a new view and it has been laid out.
            // Otherwise alpha, visibility and enabled are set at once.
            if (isVisible) {
                AsyncTask.execute(new ViewSwitchTask(this, desiredViews, oldViews));
            } else {
                for (View v : desiredViews) {
                    if(v != null) {
                        v.setAlpha(1);
                        v.setVisibility(VISIBLE);
                        v.setEnabled(true);
                    }
                }
                for (View v : oldViews) {
                    if(v != null) {
                        v.setAlpha(0);
                        v.setVisibility(INVISIBLE);
                        v.setEnabled(false);
                    }
                }
            }
        }

    }

    /**
     * Class for invoking a simple Action callback from a singular focal point
     */
    public interface Action {
        /**
         * Perform the action of this object
         */
        void perform();
    }

    /**
     * Interface used to send callbacks from the performed action to be consumed by the view
     * switcher object
     */
    public interface SwitchCallback {

    }


    /**
     * Class that encapsulates keeping track of the total amount of animations to be run and how
     * many of these have finished
     */
    public static final class AnimationCounter {

        /**
         * Counts non-null views only. The listeners increment finishedCount while holding the
         * counter's lock.
         */
        public final int totalCount;
        public int finishedCount = 0;
        public OnAllFinished callback;

        public AnimationCounter(int totalCount) {
            this.totalCount = totalCount;
        }

        public interface OnAllFinished {
            void onAllFinished();
        }
    }

    public interface ViewStateKind {
    }
}
