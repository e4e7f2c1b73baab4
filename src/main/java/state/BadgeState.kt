package state

/**
 * The state a badge view is bound to.
 */
class BadgeState
