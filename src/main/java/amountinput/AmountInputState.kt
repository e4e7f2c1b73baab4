package amountinput

/**
 * The state the amount-input metadata texts are bound to.
 */
class AmountInputState
