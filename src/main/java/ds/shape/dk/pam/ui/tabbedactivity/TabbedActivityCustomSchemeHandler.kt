/*
 * Decides how the tabbed activity reacts to a URL. Dummy-scheme, deposit-scheme and
 * deposit-receipt URLs close the activity. URLs that MobilePayUtils recognises are passed to
 * openMobilePay with a finish callback. Any other URL goes to PAMTicket, and its answer is
 * returned.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import ds.shape.dk.pam.mitid.PAMTicket
import ds.shape.dk.pam.ui.CustomSchemeHandler
import ds.shape.dk.pam.utils.MobilePayUtils

internal class TabbedActivityCustomSchemeHandler(
    private val activity: TabbedActivity
) : CustomSchemeHandler {

    override fun handleCustomScheme(url: String): Boolean {
        return if (url.startsWith(SCHEME_DUMMY) or url.startsWith(SCHEME_DEPOSITED) or
            url.contains("games-provider.example/blaa-konto/indbetaling/appkvittering")
        ) {
            activity.finish()
            true
        } else if (MobilePayUtils.containsMobilePayScheme(url)) {
            MobilePayUtils.openMobilePay(activity, url, { activity.finish() })
            true
        } else {
            return PAMTicket.shouldInvokeMitIDFlow(activity, url)
        }
    }
}
