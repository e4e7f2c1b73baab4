package dk.brarono.games.statusmessages.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import statusgestures.DismissGestureListener;

import java.util.WeakHashMap;

import viewsupport.GestureDetectorWrapper;
import viewsupport.PropertyAnimatorWrapper;
import viewsupport.ViewHelper;

import dragsupport.DragHelper;

/**
 * Frame that lets a child be dragged sideways or downward, and dismissed when dismissable. Touch
 * events go to both the drag helper and the dismiss gesture detector.
 */
public class SimpleDragContainer extends FrameLayout {

    public final GestureDetectorWrapper gestureDetector;
    public final DragHelper dragHelper;
    public ProgressListener progressListener;
    public boolean dismissable;

    public SimpleDragContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ViewDragCallback dragCallback = new ViewDragCallback(this);
        DragHelper helper = new DragHelper(getContext(), this, dragCallback);
        // scale the touch slop by a sensitivity of 1.0
        helper.touchSlop = (int) (helper.touchSlop * 1.0f);
        dragHelper = helper;
        gestureDetector = new GestureDetectorWrapper(getContext(), new DismissGestureListener(this));
    }

    @Override
    public void computeScroll() {
        // While the helper is still settling, another frame is posted, so this runs again until
        // the settle ends.
        super.computeScroll();
        if (dragHelper.continueSettling()) {
            WeakHashMap<View, PropertyAnimatorWrapper> animators = ViewHelper.propertyAnimators;
            ViewHelper.Invalidation.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag helper alone decides when to take the gesture from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to both the drag helper and the gesture detector. Returning true keeps
        // the rest of the gesture coming to this view.
        dragHelper.processTouchEvent(event);
        gestureDetector.impl.detector.onTouchEvent(event);
        return true;
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    /**
     * Pixels from the view's on-screen top to the display bottom. Example: heightPixels 2000 and a
     * view top at y 1500 give 500.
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
