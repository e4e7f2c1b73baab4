package playid

/**
 * The activity that hosts the Play ID validation dialog; asked to dismiss it when a login comes first.
 */
interface StateResponder {
    fun setDismissFragment()
}
