package cards

import app.ui.UiText

/**
 * A clickable card: its label and what a click on it runs.
 */
class CardItem(val title: UiText, val onClick: () -> Unit)
