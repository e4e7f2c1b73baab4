package lifecycle

/**
 * Told when the work it stands for is to start.
 */
interface ActivationListener {
    fun onActivated()
}
