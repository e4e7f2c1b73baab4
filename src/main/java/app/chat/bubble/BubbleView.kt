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
}
