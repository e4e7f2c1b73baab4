/*
 * Models the marketing-permission bottom sheet setting as disabled, or enabled with login counts,
 * sheet content and an event listener.
 */
package ds.shape.dk.pam.login.marketingpermission

import ds.shape.dk.pam.ui.marketingpermission.MarketingPermissionBottomSheet

sealed class MarketingPermissionBottomSheetConfig {
    object Disabled : MarketingPermissionBottomSheetConfig()

    data class Enabled(
        val numberOfLogins: IntArray,
        val content: MarketingPermissionBottomSheet.Content,
        val listener: MarketingPermissionBottomSheetListener
    ) : MarketingPermissionBottomSheetConfig()

    /**
     * True only for the Enabled case.
     */
    val isEnabled: Boolean
        get() = this is Enabled
}
