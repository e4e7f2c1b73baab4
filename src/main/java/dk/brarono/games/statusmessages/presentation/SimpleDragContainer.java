/*
 * A FrameLayout that lets a child be dragged sideways or downward and flung away, with
 * ViewDragCallback deciding bounds and outcome. Each touch goes both to the ViewDragHelper and to
 * a gesture detector with DismissGestureListener, and settle animations run through computeScroll.
 * The callback reads dismissable to decide whether a release may dismiss, and reports drag
 * progress to progressListener as a fraction of the drag range.
 */
package dk.brarono.games.statusmessages.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import statusgestures.DismissGestureListener;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SimpleDragContainer extends FrameLayout {

    public final GestureDetectorCompat gestureDetector;
    public final ViewDragHelper dragHelper;
    public ProgressListener progressListener;
    public boolean dismissable;

    public SimpleDragContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ViewDragCallback dragCallback = new ViewDragCallback(this);
        // scale the touch slop by a sensitivity of 1.0
        dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        gestureDetector = new GestureDetectorCompat(getContext(), new DismissGestureListener(this));
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances a running settle by one step; while it is unfinished, asks for another
        // animation frame so this method runs again.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    /**
     * Height from the view's top on screen to the screen bottom; for example, heightPixels 2000
     * with the top at 1500 gives 500.
     */
    public static int getDistanceToScreenBottom(SimpleDragContainer container, View view) {
        DisplayMetrics displayMetrics = container.getContext().getResources().getDisplayMetrics();
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return displayMetrics.heightPixels - pos[1];
    }

    public interface ProgressListener {
        void onProgress(float value);
    }

    public void setOnProgressChanged(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

}
