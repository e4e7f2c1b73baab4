package app.push

/**
 * Told when the push-notification status changes.
 */
fun interface StatusListener {
    fun onStatusChanged()
}
