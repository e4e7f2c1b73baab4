/*
 * Turns a TextSize into a pixel value and applies it, as bottom padding on a ViewGroup or as a
 * CardView corner radius. resolveDimension yields the base value, then resolveRadius runs the
 * size's operations over it. A base of 0 marks a manual size, and then nothing is applied.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import kotlin.math.roundToInt

fun ViewGroup.applyToGroup(style: TextSize?) {
    val computedSize = style?.let {
        resolveRadius(it, context, resolveDimension(it, this))
    }
    // Rounded to the nearest pixel, so 12.5 becomes 13 because roundToInt rounds ties upward.
    computedSize?.let { androidx.biometric.PaddingBindingAdapters.setPaddingBottom(it.roundToInt(), this) }
}

fun CardView.bindRadius(info: TextSize?) {
    info?.let { radiusInfo ->
        val computedSize =
            resolveRadius(radiusInfo, context, resolveDimension(radiusInfo, this))
        computedSize?.let { this.radius = it }
    }
}

fun resolveDimension(
    size: TextSize,
    target: View
): Float = when (size) {
    is TextSize.ByContextSize -> throw NullPointerException()
    is TextSize.ByViewSize -> throw NullPointerException()
    is NumberTextSize -> size.value
    is TextSize.OperationSize -> throw NullPointerException()
    is DimenResource -> target.resources.getDimension(size.resId)
    is TextSize.ApplySize -> throw NullPointerException()
    is TextSize.ManualSize -> {
        size.applier.value!!.invoke(target)
        0f  // Manual set
    }
    else -> throw NoWhenBranchMatchedException()
}

fun resolveRadius(
    info: TextSize,
    context: Context,
    currentValue: Float
): Float? {
    // A NumberTextSize of 0 also returns null here, so it is never applied.
    if (currentValue == 0f) {
        // Manual set
        return null
    }

    // For example, if the operations double the value and then add 1, a base of 8 gives 17.
    var value = currentValue
    // Operations are applied in order, each taking the previous result. The queue is left
    // intact, so resolving the same size again applies them again.
    for (op in info.operations) {
        value = op.invoke(context, value)
    }

    return value
}
