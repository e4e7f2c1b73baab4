/*
 * Drag policy for SimpleDragContainer: it locks each drag to one axis and bounds it from the
 * child's start position to the container's right edge or the screen bottom. It reports progress
 * and, on release, either springs back or settles at the far bound. tryCaptureView sets the bounds
 * and dragState that every later callback reads, so it must run first for each drag. When a
 * dismiss settle ends, onViewDragStateChanged restores the layout position and translates the view
 * down.
 */
package dk.brarono.games.statusmessages.presentation;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public final class ViewDragCallback extends ViewDragHelper.Callback {

    public int topBound = 0;
    public int leftBound = 0;
    public int rightBound = 0;
    public int bottomBound = 0;

    public View draggedView;
    public boolean dismissPending = false;
    public final SimpleDragContainer container;
    // 1 = horizontal drag, 2 = vertical drag
    public int dragState;


    public ViewDragCallback(SimpleDragContainer container) {
        this.container = container;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Off-axis movement is pinned to the start position, so a drag never moves diagonally.
        if ( this.dragState == 1 ) {
            return Math.min(Math.max(left, leftBound), rightBound);
        } else {
            return leftBound;
        }
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        if ( this.dragState == 2 ) {
            return Math.min(Math.max(top, topBound), bottomBound);
        } else {
            return topBound;
        }
    }

    // called when user is trying to drag
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // In ViewDragHelper, direction flag 1 is horizontal and 2 is vertical; horizontal is
        // checked first, so a touch past the slop on both axes becomes a horizontal drag. Bounds
        // are captured fresh for each drag.
        if ( container.dragHelper.checkTouchSlop(1, pointerId) ) {
            draggedView = child;
            topBound = child.getTop();
            leftBound = child.getLeft();
            rightBound = container.getWidth();
            bottomBound = topBound + SimpleDragContainer.getDistanceToScreenBottom(container, child);
            dragState = 1;
            return true;
        } else if ( container.dragHelper.checkTouchSlop(2, pointerId) ) {
            draggedView = child;
            topBound = child.getTop();
            leftBound = child.getLeft();
            rightBound = container.getWidth();
            bottomBound = topBound + SimpleDragContainer.getDistanceToScreenBottom(container, child);
            dragState = 2;
            return true;
        }
        return false;
    }

    // called when user has started dragging and view moved
    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        float progress;
        if ( this.dragState == 1 ) {
            // Fraction of the range covered; for example, leftBound 0, rightBound 1080 and left
            // 270 give 0.25.
            progress = (float) (left - leftBound) / (float) (rightBound - leftBound);
        } else {
            progress = (float) (top - topBound) / (float) (bottomBound - topBound);
        }
        SimpleDragContainer.ProgressListener progressListener = container.progressListener;
        // A full-range value is withheld when the container can't be dismissed, because that drag
        // will spring back on release.
        if (progressListener != null && (container.dismissable || progress != 1.0)) {
            progressListener.onProgress(progress);
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // State 0 is idle, reached when the settle started in onViewReleased finishes.
        if ( state == 0 ) {
            if (dismissPending && container.dismissable) {
                // Both branches move the layout position back to the start bounds and draw the
                // view bottomBound pixels lower through translationY.
                if ( this.dragState == 1 ) {
                    draggedView.setTranslationY(bottomBound);
                    ViewCompat.offsetLeftAndRight(draggedView, -rightBound + leftBound);
                } else {
                    ViewCompat.offsetTopAndBottom(draggedView, -bottomBound + topBound);
                    draggedView.setTranslationY(bottomBound);
                }
                SimpleDragContainer.ProgressListener progressListener = container.progressListener;
                if (progressListener != null) {
                    progressListener.onProgress(1.0f);
                }
            }
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xVel, float yVel) {
        // Lets the parent intercept touches again now that the drag is over.
        container.getParent().requestDisallowInterceptTouchEvent(false);
        if ( this.dragState == 1 ) {
            // Projects the position 0.01 s ahead using the velocity in pixels per second, and
            // dismisses only past a quarter of the range (integer division). For example, a range
            // of 1080 gives 270, so x 200 with xVel 1000 reaches 210 and springs back.
            if (((releasedChild.getX() + (xVel * 0.01f)) - leftBound) < ((rightBound - leftBound) / 4) || !container.dismissable) {
                container.dragHelper.settleCapturedViewAt(leftBound, topBound);
            } else {
                dismissPending = true;
                container.dragHelper.settleCapturedViewAt(rightBound, topBound);
            }
        } else if ( this.dragState == 2 ) {
            if (((releasedChild.getY() + (yVel * 0.01f)) - topBound) < ((bottomBound - topBound) / 4) || !container.dismissable) {
                container.dragHelper.settleCapturedViewAt(leftBound, topBound);
            } else {
                dismissPending = true;
                container.dragHelper.settleCapturedViewAt(leftBound, bottomBound);
            }
        }
        // Invalidating starts computeScroll, which drives the settle.
        container.invalidate();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return SimpleDragContainer.getDistanceToScreenBottom(container, child);
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return container.getWidth();
    }

}
