/*
 * Holds the text and click callback for the login overlay, picking the title and description
 * resources from the loggingIn flag.
 */
package app.user

import androidx.annotation.StringRes
import app.ui.UiText.StyledText.StyledResource
import ds.danskespil.sikkertspil.R

class LoginOverlayState(
    @StringRes loggingInTitleRes: Int,
    @StringRes loggingInDescriptionRes: Int,
    val loggingIn: Boolean,
    val loginClicked: () -> Unit,
) {

    /**
     * Passes 0 for both resource ids with loggingIn true, so the fixed logging-in strings are
     * shown and the zeros are never read.
     */
    constructor() : this(0, 0, true, NoOpLoginClickAction)

    /**
     * When loggingIn is true, the resource passed in is ignored.
     */
    val loggingInTitle: StyledResource = StyledResource(if (loggingIn) R.string.loginOverlay_loggingIn_title else loggingInTitleRes)

    val loggingInDescription: StyledResource = StyledResource(if (loggingIn) R.string.loginOverlay_loggingIn_description else loggingInDescriptionRes)

    object NoOpLoginClickAction : () -> Unit {
        override fun invoke() {}
    }
}
