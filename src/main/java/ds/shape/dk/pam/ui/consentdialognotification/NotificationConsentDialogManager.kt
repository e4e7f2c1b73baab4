/*
 * Decides asynchronously whether the notification consent dialog may appear, then shows it through
 * a FragmentManager. showConsentDialog starts a chain of checks: a flag in private shared
 * preferences, a signed-in AccountKit user, a successful PAM text fetch, and finally
 * canShowDialog's settings query. Each check hands its answer to the next through a callback, and
 * any false ends the chain with FLOW_CAN_NOT_BE_STARTED sent to onDialogFlow. The fetched text is
 * kept in a lateinit field that the fetch fills before the dialog is built. canShowDialog is open,
 * so a subclass can replace the settings check.
 */
package ds.shape.dk.pam.ui.consentdialognotification

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationDialogViewModel

internal open class NotificationConsentDialogManager(
    private val isInsidePushSettings: Boolean,
    private val openSettings: () -> Unit,
    private val onFlowFinished: ((previousConsentState: Boolean, newConsentState: Boolean) -> Unit) = { previousConsentState: Boolean, newConsentState: Boolean -> },
    private val onDialogFlow: (NotificationDialogViewModel.DialogFlow) -> Unit = { _ -> },
) {
    // Only a successful text fetch sets this; reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var text: NotificationText

    // The two local checks run first and answer false at once, so the network calls start only
    // when the flag is on and a user exists.
    private fun isAllowedToShowDialog(context: Context, response: (Boolean) -> Unit) {
        if (!notificationConsentFeatureEnabled(context)) {
            response(false)
            return
        }
        val user = AccountKit.getInstance().accountStore.user
        if (user == null) {
            response(false)
            return
        }
        isTextFetchedFromBackend { canBeShown ->
            if (canBeShown) {
                canShowDialog(response)
            } else {
                response(false)
            }
        }
    }

    private fun isTextFetchedFromBackend(response: (Boolean) -> Unit) {
        PAM.fetchNotificationConsentTexts(object : PAM.OnApiFinished<NotificationText> {
            override fun onResultReady(result: NotificationText?, exception: Exception?) {
                if (exception == null) {
                    // The text is stored before true is reported, so it is ready when
                    // showConsentDialog builds a new dialog.
                    text = result!!
                    response(true)
                } else {
                    response(false)
                }
            }
        })
    }

    private fun notificationConsentFeatureEnabled(context: Context): Boolean {
        // The flag defaults to false, so the dialog stays off until something writes true under
        // this key.
        return context.getSharedPreferences(
            "PREFERENCES_NAME_NOTIFICATION_CONSENT",
            Context.MODE_PRIVATE
        ).getBoolean(
            "KEY_SHOW_DIALOG_FLAG_ENABLED",
            false
        )
    }

    // The dialog may only be shown when the settings call returns neither a result nor an error.
    open fun canShowDialog(response: (Boolean) -> Unit) {
        PAM.fetchGeneralSettings(object : PAM.OnApiFinished<Boolean> {
            override fun onResultReady(result: Boolean?, exception: Exception?) {
                if (result == null && exception == null) {
                    response(true)
                } else {
                    response(false)
                }
            }
        })
    }

    fun showConsentDialog(context: Context, fragmentManager: FragmentManager) {
        isAllowedToShowDialog(context) { flowCanBeStarted ->
            if (flowCanBeStarted) {
                // A fragment already registered under the tag is reused when it has a Dialog; only
                // when it is absent or has none is a new dialog added by tag and committed with
                // state loss allowed.
                val existingDialog = fragmentManager.findFragmentByTag("NotificationConsentDialog")
                (existingDialog as? DialogFragment)?.takeIf { it.dialog != null }?.also { notificationConsentDialog ->
                    if (!notificationConsentDialog.requireDialog().isShowing
                        && !notificationConsentDialog.isAdded
                        && !notificationConsentDialog.isRemoving
                    ) {
                        notificationConsentDialog.showNow(fragmentManager, "NotificationConsentDialog")
                    }
                } ?: NotificationConsentDialog(
                    openSettings,
                    onFlowFinished,
                    onDialogFlow,
                    text,
                    isInsidePushSettings
                ).also { dialog ->
                    fragmentManager.beginTransaction().add(dialog, "NotificationConsentDialog")
                        .commitAllowingStateLoss()
                }
            } else {
                // Sent whenever any check fails, including a failed text fetch.
                onDialogFlow(NotificationDialogViewModel.DialogFlow.FLOW_CAN_NOT_BE_STARTED)
            }
        }
    }
}
