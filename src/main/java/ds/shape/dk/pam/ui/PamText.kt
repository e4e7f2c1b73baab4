package ds.shape.dk.pam.ui

import android.os.Parcelable

import androidx.annotation.StringRes

import kotlinx.android.parcel.Parcelize

/**
 * A sealed class representing text content that can be provided to the library.
 * The content is either a raw string or an Android resource ID (string: `R.string.some_text`).
 */
sealed class PamText : Parcelable {

    /**
     * A PamText that holds a raw text string.
     * @param text The raw String containing the text to display.
     */
    @Parcelize
    data class Raw(val text: String) : PamText()

    /**
     * A PamText that holds a string resource ID.
     * @param resId The resource ID of the string to display. (string: `R.string.some_text`)
     */
    @Parcelize
    data class ResId(@StringRes val resId: Int) : PamText()

}
