package app.adapters

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.DimenResource
import app.ui.NumberTextSize
import app.ui.TextAppearance
import app.ui.TextColor
import app.ui.TextFont
import app.ui.TextSize
import app.ui.UiText
import java.time.format.DateTimeFormatter

/**
 * The app's binding adapters, one implementation a name: a [UiText] in a TextView, a view's top
 * padding, visibility and grid cell; every other name of them points here.
 */
object BindingAdapters {

    /**
     * Shows [text] in [view] with its appearance. Null clears the text; the manual and provider
     * kinds act on the view themselves.
     */
    @JvmStatic
    fun setUiText(view: TextView, text: UiText?) {
        when (text) {
            is UiText.ManualText -> text.apply.value(view)
            is UiText.TextViewText -> text.apply.value(view)
            is UiText.ApplyText -> setUiText(view, text.provide.value(view))
            is UiText.ContextText -> setUiText(view, text.provide.value(view.context))
            // A preset keeps the text the layout gave the view.
            is UiText.Preset -> Unit
            else -> {
                // Then each function queued on the text (Context, CharSequence) -> CharSequence, in turn.
                @Suppress("UNCHECKED_CAST")
                view.text = text?.let { t ->
                    t.argsQueue.fold(resolve(view.context, t)) { shown, f -> (f as (Context, CharSequence) -> CharSequence)(view.context, shown) }
                }
                (text as? UiText.StyledText)?.textAppearance?.let { applyAppearance(view, it) }
            }
        }
    }

    /**
     * Sets [v]'s top padding to [top] pixels, keeping the other sides.
     */
    @JvmStatic
    fun setTopPadding(top: Int, v: View) {
        v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
    }

    /**
     * Shows [view] when [b] is true; false and null take it out of the layout.
     */
    @JvmStatic
    fun setVisibleIf(view: View, b: Boolean?) {
        view.visibility = if (b == true) View.VISIBLE else View.GONE
    }

    /**
     * Sets [view]'s width to [width] pixels and its grid column to [columnSpec], each when given,
     * and redraws it if either changed.
     */
    @JvmStatic
    fun applyLayoutParams(view: FrameLayout, width: Float?, columnSpec: GridLayout.Spec?) {
        if (width == null && columnSpec == null) return
        width?.let { view.layoutParams = view.layoutParams.apply { this.width = it.toInt() } }
        columnSpec?.let { spec ->
            view.layoutParams = (view.layoutParams as GridLayout.LayoutParams).apply { this.columnSpec = spec }
        }
        view.invalidate()
    }

    /**
     * The characters [text] stands for; kinds that need a view give an empty text.
     */
    private fun resolve(context: Context, text: UiText): CharSequence {
        val args = text.formattingArgs.orEmpty().map { resolve(context, it) }.toTypedArray()
        val res = context.resources
        return when (text) {
            is UiText.StringText -> if (args.isEmpty()) text.string else text.string.format(*args)
            is UiText.ResourceText -> res.getString(text.id, *args)
            is UiText.QuantityResourceText -> res.getQuantityString(text.id, text.quantity, *args)
            is UiText.CombinedText -> android.text.TextUtils.concat(resolve(context, text.arg1), resolve(context, text.arg2))
            is UiText.StyledText.StyledString -> if (args.isEmpty()) text.string else text.string.toString().format(*args)
            is UiText.StyledText.StyledResource -> res.getString(text.resId, *args)
            is UiText.StyledText.StyledQuantityResource -> res.getQuantityString(text.resId, text.quantity, *args)
            is UiText.StyledText.StyledHtmlResource ->
                Html.fromHtml(res.getString(text.resId, *args), Html.FROM_HTML_MODE_LEGACY, null, text.tagHandler)
            is UiText.StyledText.StyledHtml ->
                Html.fromHtml(text.string.toString(), Html.FROM_HTML_MODE_LEGACY, null, text.tagHandler)
            is UiText.StyledText.StyledDate -> text.date?.format(
                when {
                    text.pattern != null -> DateTimeFormatter.ofPattern(text.pattern, text.locale)
                    text.dateStyle != null -> DateTimeFormatter.ofLocalizedDate(text.dateStyle).withLocale(text.locale)
                    else -> DateTimeFormatter.ISO_LOCAL_DATE
                }
            ).orEmpty()
            else -> ""
        }
    }

    /**
     * Applies colour, size and font of [appearance]; an appearance marked none, and the theme's
     * own (Provided) values, leave the view as it is.
     */
    private fun applyAppearance(view: TextView, appearance: TextAppearance) {
        if (appearance.isNone) return
        applyColor(view, appearance.textColor)
        when (val size = appearance.textSize) {
            is NumberTextSize -> view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.value)
            is DimenResource -> view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(size.resId))
            is TextSize.ManualSize -> size.applier.value(view)
            else -> Unit
        }
        (appearance.fontFamily as? TextFont.ManualRadius)?.apply?.value?.invoke(view)
    }

    private fun applyColor(view: TextView, color: TextColor?) {
        when (color) {
            is TextColor.ResourceColor -> view.setTextColor(ContextCompat.getColor(view.context, color.resourceId))
            is TextColor.SelectorColor -> view.setTextColor(ContextCompat.getColorStateList(view.context, color.selectorId))
            is TextColor.ManualColor -> color.applier.value(view)
            is TextColor.ApplyColor -> applyColor(view, color.provider.value(view))
            else -> Unit
        }
    }
}
