package app.tracking

/**
 * The tracker a user session carries along with its user.
 */
class EventTracker
