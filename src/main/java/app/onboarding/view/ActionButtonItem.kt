/*
 * Describes a button row as labels, an icon, a background colour preset and optional click
 * handlers. Two flags are derived from which handlers were supplied.
 */
package app.onboarding.view

import android.view.View
import app.ui.DefaultColor
import app.ui.DefaultText
import app.ui.ImageSpec
import app.ui.TextColor
import app.ui.UiText

class ActionButtonItem(
    val titleLabel: UiText,
    val subtitleLabel: UiText,
    val descriptionLabel: UiText,
    val forgotPINCodeButtonLabel: UiText = UiText.Preset(DefaultText),
    val iconBackgroundColorResource: TextColor = TextColor.Preset(DefaultColor),
    val icon: ImageSpec,
    val onClick: (() -> Unit)? = null,
    val onLongClick: (() -> Unit)? = null,
    val onSecondaryClick: (() -> Unit)? = null
) {
    /**
     * Both flags are computed once at construction and do not change afterwards.
     */
    val hasAction = onClick != null

    /**
     * Visibility depends only on onLongClick: without a long-click handler it is View.GONE.
     */
    val visibility =
        if (onLongClick == null) View.GONE
        else View.VISIBLE
}
