/*
 * Dispatches on kind: 0 clears the TaskHolder state's current value and refreshes it, while other
 * kinds invoke target as a function.
 */
package app.util.typecheck

class SwitchRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val state = (target as TaskHolder).state
                state.current = null
                state.refresh()
            }
            else -> (target as Function0<*>).invoke()
        }
    }
}
