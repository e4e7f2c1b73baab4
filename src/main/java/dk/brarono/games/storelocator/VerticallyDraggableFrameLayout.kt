/*
 * Hosts a card (retailStoresCardView) with a list inside it, which the user drags vertically
 * between three resting tops through a ViewDragHelper. Touches reach the helper through
 * onInterceptTouchEvent and onTouchEvent. On release, DragCallback picks the next state from the
 * card top and fling speed, then starts a settle that computeScroll drives frame by frame. When
 * settling ends, the top is saved and onLayout reapplies it after each layout pass. Every state
 * change goes through applyState, which updates the view model and re-attaches list listeners
 * whose behaviour depends on the state.
 */
package dk.brarono.games.storelocator

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.ads.ScreenSize
import com.google.android.gms.internal.measurement.DensityConverter

import dk.brarono.games.storelocator.viewModels.StoresMapViewModel

import app.brivazo.DraggableGestureListener
import app.brivazo.DraggableLayoutListener

import ds.danskespil.sikkertspil.R

import kotlin.math.max
import kotlin.math.min



class VerticallyDraggableFrameLayout constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    /**
     * Peeked rests the card at top 0, Expanded at collapsedHeight and Collapsed at peekedHeight,
     * so the state names do not match the height properties.
     */
    sealed class DraggableState {
        object Expanded : DraggableState()
        object Peeked : DraggableState()
        object Collapsed : DraggableState()
    }

    inner class DragCallback : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Captures whichever child is touched once the pointer passes the touch slop
            // vertically; 2 is the helper's vertical direction flag.
            return dragHelper.checkTouchSlop(2, pointerId)
        }

        override fun getViewVerticalDragRange(child: View): Int = ScreenSize.heightPixels()

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Clamps the card top to 0..ScreenSize.heightPixels(). For example, -30 becomes 0.
            return min(max(top, 0), ScreenSize.heightPixels())
        }

        /**
         * Worked case with the thresholds below. In Collapsed, a release at y 1000 with yVelocity
         * -5000 gives top 950, which is neither below 900 nor above 1200, so the card settles back
         * at peekedHeight. In Expanded, a release at y 800 with no velocity is below 900, so the
         * card goes to Peeked at top 0.
         */
        override fun onViewReleased(releasedChild: View, xVelocity: Float, yVelocity: Float) {
            // Lets ancestors intercept touches again now that the drag has ended.
            parent.requestDisallowInterceptTouchEvent(false)
            // Each threshold is a fraction of ScreenSize.heightPixels(). If ScreenSize.heightPixels() is 2000, the thresholds are:
            // expand 1200, stay 300, peeked 1400, peek 900.
            val expandTriggerHeight = (ScreenSize.heightPixels() * 0.60).toFloat()
            val expandedStayThreshold = (ScreenSize.heightPixels() * 0.15).toFloat()
            val peekedThresholdHeight = (ScreenSize.heightPixels() * 0.7).toFloat()
            val peekThresholdHeight = (ScreenSize.heightPixels() * 0.45).toFloat()

            // Expanded settles at collapsedHeight and Collapsed at peekedHeight, following the
            // state-to-top mapping of DraggableState.
            val expandedTargetHeight = collapsedHeight
            val collapsedTargetHeight = peekedHeight

            // Projects the release point by 1% of the velocity. A downward fling of 3000 px/s
            // moves the tested top 30 px down, and an upward one moves it 30 px up.
            val expandSpeedAdjustment = 0.01f * yVelocity
            val top = releasedChild.y + expandSpeedAdjustment
            with(dragHelper) {
                // From Peeked, any release whose projected top reaches 15% of the screen height
                // goes to Expanded. Anything higher returns to top 0.
                if (state == DraggableState.Peeked) {
                    if (top >= expandedStayThreshold) {
                        state = DraggableState.Expanded
                        settleCapturedViewAt(0, Math.round(expandedTargetHeight))
                    } else {
                        settleCapturedViewAt(0, Math.round(0.0f))
                    }
                } else if (state == DraggableState.Collapsed) {
                    if (top < peekThresholdHeight) {
                        state = DraggableState.Peeked
                        settleCapturedViewAt(0, Math.round(0.0f))
                        scrollRecyclerForFling(yVelocity)
                    } else if (top > expandTriggerHeight) {
                        state = DraggableState.Expanded
                        settleCapturedViewAt(0, Math.round(expandedTargetHeight))
                    } else {
                        settleCapturedViewAt(0, Math.round(collapsedTargetHeight))
                    }
                } else if (state == DraggableState.Expanded) {
                    if (top < peekThresholdHeight) {
                        state = DraggableState.Peeked
                        settleCapturedViewAt(0, Math.round(0.0f))
                        scrollRecyclerForFling(yVelocity)
                    } else if (top < peekedThresholdHeight) {
                        state = DraggableState.Collapsed
                        settleCapturedViewAt(0, Math.round(collapsedTargetHeight))
                    } else {
                        settleCapturedViewAt(0, Math.round(expandedTargetHeight))
                    }
                }
                // applyState runs even when the state did not change, so the list listeners are
                // re-attached and the list is scrolled to its top after every release. invalidate
                // starts the computeScroll settle loop.
                invalidate()
                applyState(state)
            }
        }

        // Passes a strong upward fling on to the list
        fun scrollRecyclerForFling(yVelocity: Float) {
            // Only upward flings faster than 17000 px/s are passed on. For example, -20000 gives
            // -8000, which is flung as 8000. Slower flings give 0.
            val toScroll = if (yVelocity < -17000) {
                0.4 * yVelocity
            } else {
                0.0
            }
            recyclerView?.fling(0, Math.abs(toScroll.toInt()))
        }
    }

    private val gestureDetector = GestureDetector(context, DraggableGestureListener(this))
    /**
     * Null until setStoresMapViewModel runs, and applyState skips its view model updates while it
     * is null.
     */
    private var storesMapViewModel: StoresMapViewModel? = null
    /**
     * Set from outside. While it is null, the heights fall back to the screen height, and list
     * flings, listeners and scrolls are skipped.
     */
    var recyclerView: RecyclerView? = null
    var cardTopOffset = 0
    val draggingEnabled = true
    val dragHelper = ViewDragHelper.create(this, 1f, DragCallback())

    /**
     * The initial state. attachScrollListeners and onInterceptTouchEvent read it when each event
     * arrives.
     */
    var state: DraggableState = DraggableState.Expanded

    init {
        DraggableLayoutListener(this).also {
            viewTreeObserver.addOnGlobalLayoutListener(it)
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        // While the drag helper is settling, this re-posts an invalidation. Otherwise it saves the
        // card's top so onLayout can reapply it.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            cardTopOffset = findViewById<CardView>(R.id.retailStoresCardView).top
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attachScrollListeners() {
        recyclerView?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return if (state == DraggableState.Peeked) false else true
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        })
        // Enables fling from list
        if (state == DraggableState.Peeked) {
            // In Peeked, touches go to the gesture detector and the listener returns false, so the
            // list still scrolls normally.
            recyclerView?.setOnTouchListener(object : OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    gestureDetector.onTouchEvent(event)
                    return false
                }
            })
            var dyTotal = 0
            var prevDy = 0

            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    dyTotal += dy
                    // Fires when the list is back at the position it had when this listener was
                    // added, after a fast upward step in this callback or the previous one. For
                    // example, scrolling down 500 and then up by -200 and -300 brings dyTotal to 0
                    // with dy -300, so the card slides to Expanded.
                    if (dy < -250 && dyTotal == 0 || prevDy < -250 && dyTotal == 0) {
                        with(dragHelper) {
                            if (smoothSlideViewTo(
                                    findViewById(R.id.retailStoresCardView),
                                    0,
                                    collapsedHeight.toInt()
                                )
                            ) {
                                invalidate()
                                state = DraggableState.Expanded
                                applyState(state)
                            }
                        }
                        // The listener removes itself, so the slide happens at most once per
                        // attachment.
                        this@VerticallyDraggableFrameLayout.recyclerView?.removeOnScrollListener(this)
                    }
                    prevDy = dy
                }
            })
        } else {
            // Outside Peeked, touches go to the gesture detector and are consumed, so the list
            // does not scroll on its own.
            recyclerView?.setOnTouchListener(object : OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    gestureDetector.onTouchEvent(event)
                    return true
                }
            })
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (draggingEnabled)  {
            // In Peeked, a list that can still scroll up keeps the gesture. With no list, the
            // elvis yields !draggingEnabled, which is false, so the helper decides.
            if (state == DraggableState.Peeked && (recyclerView?.canScrollVertically(-1) ?: !draggingEnabled)) {
                false
            } else {
                dragHelper.shouldInterceptTouchEvent(ev)
            }
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Make sure that the card position is not reset by a layout pass
        findViewById<CardView>(R.id.retailStoresCardView)
            .offsetTopAndBottom(cardTopOffset)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (draggingEnabled)  {
            // The helper tracks the drag from these events. The returned value is whether the
            // helper now wants to intercept.
            dragHelper.processTouchEvent(ev)
            dragHelper.shouldInterceptTouchEvent(ev)
        } else {
            super.onTouchEvent(ev)
        }
    }

    fun setStoresMapViewModel(storesMapViewModel: StoresMapViewModel) {
        this.storesMapViewModel = storesMapViewModel
        // Expanded moves the card to collapsedHeight and Collapsed moves it to peekedHeight.
        // Peeked is ignored. The state changes only if smoothSlideViewTo returns true.
        storesMapViewModel.listenToStateChangedExternally { state ->
            if (state == DraggableState.Expanded) {
                with(dragHelper) {
                    if (smoothSlideViewTo(
                            findViewById(R.id.retailStoresCardView),
                            0,
                            collapsedHeight.toInt()
                        )
                    ) {
                        invalidate()
                        this@VerticallyDraggableFrameLayout.state = DraggableState.Expanded
                        applyState(this@VerticallyDraggableFrameLayout.state)
                    }
                }
            } else if (state == DraggableState.Collapsed) {
                with(dragHelper) {
                    if (smoothSlideViewTo(
                            findViewById(R.id.retailStoresCardView),
                            0,
                            peekedHeight.toInt()
                        )
                    ) {
                        invalidate()
                        this@VerticallyDraggableFrameLayout.state = DraggableState.Collapsed
                        applyState(this@VerticallyDraggableFrameLayout.state)
                    }
                }
            }
        }
    }

    /**
     * With a list, the offset is based on the list height, otherwise on ScreenSize.heightPixels(). For example, a
     * list height of 1500 with DensityConverter.dpToPx(80) = 200 gives collapsed 1300 and peeked 900.
     */
    private val collapsedHeight: Float
        get() = recyclerView?.let {
            it.height.toFloat() - DensityConverter.dpToPx(80)
        } ?: run {
            // Without a list, a screen height of 2000 and DensityConverter.dpToPx(160) = 400 give
            // 1600.
            ScreenSize.heightPixels().toFloat() - DensityConverter.dpToPx(160)
        }

    /**
     * Without a list, a screen height of 2000 and DensityConverter.dpToPx(162) = 405 give 2000 -
     * 1215 = 785.
     */
    private val peekedHeight: Float
        get() = recyclerView?.let {
            it.height.toFloat() - DensityConverter.dpToPx(80) * 3
        } ?: run {
            ScreenSize.heightPixels().toFloat() - DensityConverter.dpToPx(162) * 3
        }

    /**
     * Every state change notifies the view model, reattaches the list listeners for the new state
     * and scrolls the list to its top.
     */
    private fun applyState(newState: DraggableState) {
        state = newState
        storesMapViewModel?.verticallyDraggableFrameLayoutState = newState
        storesMapViewModel?.showCloseArrow(newState)
        // attachScrollListeners reads state, so state is set first.
        attachScrollListeners()
        recyclerView?.scrollToPosition(0)
    }

    companion object {
        /** The card top in the Expanded state, for the layout's listeners. */
        fun collapsedHeightOf(layout: VerticallyDraggableFrameLayout): Float = layout.collapsedHeight

        /** The card top in the Collapsed state, for the layout's listeners. */
        fun peekedHeightOf(layout: VerticallyDraggableFrameLayout): Float = layout.peekedHeight

        /** Sets [newState] on [layout] as its own drag handling does. */
        fun applyState(layout: VerticallyDraggableFrameLayout, newState: DraggableState) {
            layout.applyState(newState)
        }
    }
}
