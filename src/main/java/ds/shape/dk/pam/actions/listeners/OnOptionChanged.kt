package ds.shape.dk.pam.actions.listeners

/**
 *  Interface which is called when a [GeneralSetting] is toggled.
 */
public interface OnOptionChanged {

    /**
     * When toggling the setting was successful.
     */
    public fun onSuccess()

    /**
     * When toggling the setting caused an error.
     */
    public fun onError(error: Boolean? = null)

    /**
     * The empty default body means implementers need not override this.
     */
    public fun onNotificationsEnabled() {

    }
}
