package app.nudge

/**
 * The nudge that asks the player to set a wager limit.
 */
object WagerLimitNudge
