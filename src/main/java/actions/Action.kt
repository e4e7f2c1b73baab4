package actions

/**
 * A parameterless action, such as a click handler.
 */
fun interface Action {
    operator fun invoke()
}
