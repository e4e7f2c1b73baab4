package amountinput

/**
 * The state the amount-input keyboard view is bound to.
 */
class KeyboardState
