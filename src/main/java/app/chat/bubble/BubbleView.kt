package app.chat.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.model2.ServiceInterruption

/**
 * The service-status bubble over the screens; [onBubbleClicked] is what a tap on an interruption runs.
 */
class BubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var onBubbleClicked: ((ServiceInterruption) -> Unit)? = null

    /**
     * What a change of this view's own visibility runs, with the new visibility.
     */
    var onVisibilityChange: ((Int) -> Unit)? = null

    /**
     * The interruption the bubble stands for; null while every service runs.
     */
    var serviceInterruption: ServiceInterruption? = null

    init {
        setOnClickListener { serviceInterruption?.let(BubbleClickHandler(this)) }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView == this) onVisibilityChange?.invoke(visibility)
    }
}
