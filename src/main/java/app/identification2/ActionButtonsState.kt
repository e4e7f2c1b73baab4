/*
 * Bundles a title, two button labels and a click callback.
 */
package app.identification2

import app.ui.UiText

class ActionButtonsState(
  val title: UiText,
  val primaryLabel: UiText,
  val secondaryLabel: UiText,
  val actionClicked: () -> Unit
)
