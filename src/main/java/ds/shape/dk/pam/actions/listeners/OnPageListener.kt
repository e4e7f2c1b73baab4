package ds.shape.dk.pam.actions.listeners

/**
 * Callback for page events.
 */
public interface OnPageListener {
    /**
     * This is triggered when the page is shown.
     */
    public fun onShown()
}
