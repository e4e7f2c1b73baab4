package lj

import app.ui.UiText

/**
 * The item an identification_item_manage_play_card row is bound to (variable 7 of ButtonRowBinding): its text, and
 * what a tap on the row does.
 */
interface ItemCallback {
    val text: UiText
    fun onClick()
}
