package actions

/**
 * The actions a loading button container is bound to.
 */
class Actions
