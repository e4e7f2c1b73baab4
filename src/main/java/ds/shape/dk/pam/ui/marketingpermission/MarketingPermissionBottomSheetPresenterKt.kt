/*
 * Fetches the notification consent text first, and only then adds the marketing permission sheet
 * through the receiving FragmentManager. If the text is null or an exception is returned, the
 * listener gets a MarketingPermissionException and doFinally runs at once. On success, doFinally
 * is handed to the sheet instead, so whether it runs after display depends on the sheet.
 */
@file:JvmName("MarketingPermissionBottomSheetPresenterKt")

package ds.shape.dk.pam.ui.marketingpermission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.login.marketingpermission.MarketingPermissionBottomSheetListener
import ds.shape.dk.pam.login.marketingpermission.MarketingPermissionException
import ds.shape.dk.pam.ui.consentdialognotification.NotificationText

fun FragmentManager.showMarketingBottomSheet(
    content: MarketingPermissionBottomSheet.Content,
    listener: MarketingPermissionBottomSheetListener,
    doFinally: () -> Unit
) {
    PAM.fetchNotificationConsentTexts(object : PAM.OnApiFinished<NotificationText> {
        override fun onResultReady(text: NotificationText?, exception: Exception?) {
            if (text != null && exception == null) {
                val fragment = MarketingPermissionBottomSheet.newInstance(
                    text,
                    content,
                    listener,
                    doFinally
                )
                // The qualified this is needed because, inside the anonymous callback object,
                // plain this is the callback and not the FragmentManager.
                fragment.showWithStateLossAllowed(this@showMarketingBottomSheet, "MarketingPermissionBS")
            } else {
                // Fetching the consent text failed; report it and finish anyway
                listener.onError(MarketingPermissionException("Failed to fetch notification consent text", exception))
                doFinally.invoke()
            }
        }
    })
}

private fun Fragment.showWithStateLossAllowed(fm: FragmentManager, tag: String) {
    val transaction = fm.beginTransaction()
    // A container id of 0 adds the fragment without placing it in any container view.
    transaction.add(0, this, tag)
    // The fetch result can arrive after the host has saved its state, where a plain commit would
    // throw IllegalStateException. The cost is that the transaction may be lost if that state is
    // later restored.
    transaction.commitAllowingStateLoss()
}
