/*
 * Shows a status card over a gradient backdrop and an optional blocking backdrop, and animates the
 * card in and out. Callers change visibility through the overridden setVisibility. It records the
 * request and then either posts a delayed task or queues a layout task on an executor.
 * getVisibility reports the requested state, while animateVisibility checks the real one through
 * super. The companion functions give other classes static access to animateVisibility, the
 * private views and the raw visibility setter.
 */
package dk.brarono.games.statusmessages.presentation

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import concurrency.TaskExecutor
import app.statusmessage.BlockingBackgroundProvider
import app.statusmessage.DragContainerProvider
import app.statusmessage.GradientBackgroundProvider
import app.statusmessage.HeightChangeHandler
import app.statusmessage.LayoutTask
import app.statusmessage.LayoutUpdateTask
import app.statusmessage.LayoutWaiter
import app.statusmessage.StatusCardProvider
import java.util.concurrent.Semaphore

class StatusMessageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Distance the card is pushed down before it slides in. A value of 0 means it has not been
     * measured yet, so animateVisibility fills it from the card's first distance to the screen
     * bottom and keeps that value.
     */
    var hiddenOffset: Int = 0
    var blocking: Boolean = false
    private val gradientBackground by lazy(GradientBackgroundProvider(this))
    private val blockingBackground by lazy(BlockingBackgroundProvider(this))
    private val card by lazy(StatusCardProvider(this))
    private val dragContainer by lazy(DragContainerProvider(this))
    @JvmField
    var visibilityChangedListener: Runnable? = null

    /**
     * Has a single permit. It is released when showCard finishes, or when animateVisibility
     * applies a change without animating; nothing in this class acquires it.
     */
    val animationLock = Semaphore(1)

    // ----------------------------------------------------------------------------------------------------------------
    // Constructors
    // ----------------------------------------------------------------------------------------------------------------

    init {
        // Calls super so the override's handler and executor are not touched during construction,
        // because their properties are initialized later in declaration order.
        super.setVisibility(View.INVISIBLE)
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Asynchronous visibility
    // ----------------------------------------------------------------------------------------------------------------

    val executor = TaskExecutor()
    /**
     * Requested visibility reported by getVisibility. setVisibility only writes it for INVISIBLE,
     * so it can differ from the real visibility that animateVisibility reads.
     */
    var visibilityState: Int = View.INVISIBLE

    override fun getVisibility(): Int {
        return visibilityState
    }

    override fun setVisibility(newVisibility: Int) {
        handler.removeCallbacks(hideTask)
        pendingVisibility = newVisibility

        // Anything but INVISIBLE is applied after a short delay; hiding is queued on the executor right away
        if (newVisibility != View.INVISIBLE) {
            handler.postDelayed(hideTask, hideDelay.toLong())
        }
        else if (newVisibility != visibilityState) {
            visibilityState = newVisibility
            executor.execute(LayoutUpdateTask(this, newVisibility))
        }
    }

    private fun setVisibilityDirect(newVisibility: Int) {
        super.setVisibility(newVisibility)
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // Dragging fades the backdrops by the remaining progress, so progress 0.25 leaves alpha
        // 0.75. A full drag requests INVISIBLE through the overridden setter.
        dragContainer.setOnProgressChanged(object : SimpleDragContainer.ProgressListener {
            override fun onProgress(progress: Float) {
                val inverse = 1 - progress

                gradientBackground.alpha = inverse

                if (blocking) {
                    blockingBackground.alpha = inverse
                }

                if (progress == 1f) {
                    this@StatusMessageView.visibility = View.INVISIBLE
                }
            }
        })
    }

    /**
     * Screen height in pixels minus the view's top edge on screen, for example 1920 - 1500 = 420.
     * The result is negative when the top lies below the screen.
     */
    fun distanceToScreenBottom(view: View): Int {
        val resources: Resources = context.resources
        val displayMetrics = resources.displayMetrics

        val loc = IntArray(2)
        view.getLocationOnScreen(loc)

        return displayMetrics.heightPixels - loc[1]
    }

    fun setIsBlocking(isBlocking: Boolean) {
        this.blocking = isBlocking
    }

    /**
     * Notifies the listener first. It then fades the backdrops in from 0 while the card slides up
     * from offset pixels to its resting place with an overshoot. The lock is released only when
     * the card animation ends.
     */
    fun showCard(offset: Int) {
        visibilityChangedListener?.run()

        gradientBackground.alpha = 0f
        val gradientBackgroundAnimation = gradientBackground.animate().alpha(1f)
        gradientBackgroundAnimation.interpolator = AccelerateDecelerateInterpolator()

        if (blocking) {
            blockingBackground.alpha = 0f
            val backgroundAnimation = blockingBackground.animate().alpha(1f)
            backgroundAnimation.interpolator = AccelerateDecelerateInterpolator()
        }

        val translate: Float = (offset).toFloat()

        card.translationY = translate
        card.animate().translationY(0f).setInterpolator(OvershootInterpolator()).withEndAction {
            animationLock.release()
        }
    }

    /**
     * Showing makes the view visible, and defers the slide until layout if the card has not been
     * measured yet. Hiding animates only while the card's top is on screen (distance > 0) and its
     * x is less than this view's width; the card then slides down by exactly that distance. Every
     * other case releases the lock, applies the value at once and notifies the listener.
     */
    private fun animateVisibility(newVisibility: Int) {

        if (hiddenOffset == 0) {
            hiddenOffset = distanceToScreenBottom(card)
        }

        val distance = distanceToScreenBottom(card)

        when {
            newVisibility == View.VISIBLE && super.getVisibility() != View.VISIBLE -> {
                super.setVisibility(newVisibility)
                if (card.measuredHeight == 0) {
                    viewTreeObserver.addOnGlobalLayoutListener(LayoutWaiter(this))
                } else {
                    showCard(hiddenOffset)
                }
            }
            newVisibility == View.INVISIBLE && super.getVisibility() != View.INVISIBLE -> {
                if (distance > 0 && card.x < width) {
                    gradientBackground.alpha = 1f
                    val gradientBackgroundAnimation = gradientBackground.animate().alpha(0f)
                    gradientBackgroundAnimation.interpolator = AccelerateDecelerateInterpolator()

                    if (blocking) {
                        blockingBackground.alpha = 1f
                        val backgroundAnimation = blockingBackground.animate().alpha(0f)
                        backgroundAnimation.interpolator = AccelerateDecelerateInterpolator()
                    }

                    card.translationY = 0f
                    card.animate().translationY(distance.toFloat())
                            .setInterpolator(AccelerateInterpolator())
                            .withEndAction(LayoutTask(this, newVisibility))
                }
                else {
                    animationLock.release()
                    super.setVisibility(newVisibility)
                    visibilityChangedListener?.run()
                }
            }
            else -> {
                animationLock.release()
                super.setVisibility(newVisibility)
                visibilityChangedListener?.run()
            }
        }
    }

    /**
     * Delay in milliseconds for the task posted by setVisibility.
     */
    private val hideDelay = 50
    /**
     * Last value passed to setVisibility; -1 matches none of View's visibility constants.
     */
    var pendingVisibility = -1
    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the view.
     */
    private val handler = Handler()
    private val hideTask: Runnable = HeightChangeHandler(this)

    companion object {

        @JvmStatic
        fun animateVisibilityOf(statusMessageView: StatusMessageView, newVisibility: Int) {
            statusMessageView.animateVisibility(newVisibility)
        }

        @JvmStatic
        fun gradientBackgroundOf(statusMessageView: StatusMessageView): View {
            return statusMessageView.gradientBackground
        }

        @JvmStatic
        fun blockingBackgroundOf(statusMessageView: StatusMessageView): View {
            return statusMessageView.blockingBackground
        }

        @JvmStatic
        fun cardOf(statusMessageView: StatusMessageView): View {
            return statusMessageView.card
        }

        @JvmStatic
        fun setVisibilityDirectOf(statusMessageView: StatusMessageView, newVisibility: Int) {
            statusMessageView.setVisibilityDirect(newVisibility)
        }
    }

    fun setVisibilityChangedListener(visibilityChangedListener: Runnable) {
        this.visibilityChangedListener = visibilityChangedListener
    }
}
