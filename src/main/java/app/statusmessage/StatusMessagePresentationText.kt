package app.statusmessage

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes

/**
 * When textColor or textStyle is null, the view model falls back to the type's colour or style 0.
 * maximumLines, when given, is the most lines the text may take.
 */
data class StatusMessagePresentationText(
    val text: CharSequence,
    @ColorRes val textColor: Int? = null,
    @StyleRes val textStyle: Int? = null,
    val maximumLines: Int? = null
)
