package modal

/**
 * The activity that hosts a modal web page; told when the page closes.
 */
interface ModalCloseListener {
    fun onModalClosed()
}
