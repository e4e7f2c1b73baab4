package callbacks

/**
 * Marks a class that a caller may hold as a callback; it declares no members.
 */
interface Callback
