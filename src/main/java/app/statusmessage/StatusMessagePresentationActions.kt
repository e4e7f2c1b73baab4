/*
 * Optional card behaviour: a time at which the card hides itself, buttons, a tap action and a
 * listener that runs when the card is dismissed.
 */
package app.statusmessage

import java.util.Date

data class StatusMessagePresentationActions(
    val deactivatedAt: Date? = null,
    val actionButtons: List<StatusMessageActionButton> = emptyList(),
    val cardAction: Runnable? = null,
    val dismissListener: Runnable? = null
)
