package ds.shape.dk.pam.login.marketingpermission

/**
 * Listener that enables notifying about events connected with the marketing permissions
 * bottom sheet.
 */
interface MarketingPermissionBottomSheetListener {
    /**
     * A listener for when the MarketingPermissionBottomSheet is rejected.
     */
    fun onRejected()

    /**
     * A listener for when the MarketingPermissionBottomSheet is closed.
     */
    fun onClosed()

    /**
     * A listener for when the MarketingPermissionBottomSheet is agreed upon.
     */
    fun onAgreed()

    /**
     * A listener for when the MarketingPermissionBottomSheet is shown.
     */
    fun onShown()

    /**
     * A listener for when push notifications are disabled by the user.
     */
    fun onPushNotificationsDisabled()

    /**
     * A listener for when an error occurs.
     */
    fun onError(error: Throwable)
}
