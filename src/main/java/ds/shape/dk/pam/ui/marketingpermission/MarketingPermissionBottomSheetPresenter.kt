/*
 * Decides, after a settings fetch, whether to show the marketing permission bottom sheet, and
 * makes sure doFinally still runs when the sheet is not shown. show() asks PAM for a Boolean and
 * treats it as whether marketing permission is already granted. If permission is not granted and
 * the current login count is one of the configured counts, showMarketingBottomSheet takes over and
 * doFinally is passed along. Otherwise doFinally runs directly, and a failed fetch first reports
 * an error to the listener.
 */
package ds.shape.dk.pam.ui.marketingpermission

import androidx.fragment.app.FragmentManager

import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.login.counter.LoginCounter
import ds.shape.dk.pam.login.marketingpermission.MarketingPermissionBottomSheetConfig
import ds.shape.dk.pam.login.marketingpermission.MarketingPermissionException

class MarketingPermissionBottomSheetPresenter(
    private val fragmentManager: FragmentManager,
    private val loginCounter: LoginCounter,
    private val config: MarketingPermissionBottomSheetConfig.Enabled,
    private val doFinally: () -> Unit
) {

    fun show() {
        PAM.fetchGeneralSettings(object : PAM.OnApiFinished<Boolean> {
            override fun onResultReady(result: Boolean?, exception: Exception?) {
                // A null result without an exception also counts as a failure.
                if (result != null && exception == null) {
                    val isMarketingPermissionGranted = result

                    // For example, if numberOfLogins contains 3 and the count is 3, an ungranted
                    // permission shows the sheet, while a count of 4 ends the flow.
                    if (!isMarketingPermissionGranted && config.numberOfLogins.contains(loginCounter.getCurrentCount())) {
                        fragmentManager.showMarketingBottomSheet(
                            config.content,
                            config.listener,
                            doFinally
                        )
                    } else {
                        doFinally.invoke()
                    }
                } else {
                    // Fetching the notification settings failed; report it and finish anyway
                    config.listener.onError(MarketingPermissionException("Failed to fetch notification settings", exception))
                    doFinally.invoke()
                }
            }
        })
    }
}
