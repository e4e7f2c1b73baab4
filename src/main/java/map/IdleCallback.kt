package map

/**
 * Work done once the map has come to rest; run on a presenter's queue, it calls [onIdle].
 */
interface IdleCallback : Runnable {
    fun onIdle()

    override fun run() {
        onIdle()
    }
}
