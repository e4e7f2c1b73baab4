/*
 * Holds the sheet's description text and button handlers for the data-bound layout. @Keep stops
 * shrinking tools from removing or renaming it.
 */
package ds.shape.dk.pam.ui.quickloginsheet

import androidx.annotation.Keep

@Keep
internal data class QuickLoginSheetViewModel(
    val descriptionText: String,
    val onActivateButtonClicked: () -> Unit,
    val onCancelButtonClicked: () -> Unit
)
