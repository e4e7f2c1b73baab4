package app.user

import androidx.annotation.StringRes
import app.ui.UiText.Styled.StyledText
import ds.danskespil.sikkertspil.R

class LoginOverlayState(
    @StringRes loggingInTitleRes: Int,
    @StringRes loggingInDescriptionRes: Int,
    val loggingIn: Boolean,
    val loginClicked: () -> Unit,
) {

    /**
     * Defaults to the logging-in state, so the zero resource ids are never shown and clicks do
     * nothing.
     */
    constructor() : this(0, 0, true, NoOpLoginClickAction)

    /**
     * While logging in, the fixed logging-in strings replace the passed resources.
     */
    val loggingInTitle: StyledText = StyledText(if (loggingIn) R.string.loginOverlay_loggingIn_title else loggingInTitleRes)

    val loggingInDescription: StyledText = StyledText(if (loggingIn) R.string.loginOverlay_loggingIn_description else loggingInDescriptionRes)

    object NoOpLoginClickAction : () -> Unit {
        override fun invoke() {}
    }
}
