/*
 * Pairs an action-button state with a separate click handler.
 */
package app.identification2

class ActionsHolder(val actions: ActionButtonsState, val onClick: () -> Unit)
