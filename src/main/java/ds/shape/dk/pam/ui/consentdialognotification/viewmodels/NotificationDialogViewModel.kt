/*
 * Runs a notification-consent dialog through four screens: an info screen, a consent screen, a
 * rejection screen and an error screen. Four observable flags hold which screen is visible, and
 * each private show method sets exactly one of them true. Each child view model is built lazily
 * and gets callbacks that report a DialogFlow event to onDialogFlow, switch the visible screen, or
 * end the flow through onFlowFinished with two flags. The init block reports STARTED and
 * INFO_SCREEN_SHOWN during construction, before any child view model exists.
 */
package ds.shape.dk.pam.ui.consentdialognotification.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import ds.shape.dk.pam.actions.ChangeProfileSettingsAction
import ds.shape.dk.pam.ui.consentdialognotification.NotificationConsentRichText

class NotificationDialogViewModel(
    private val openSettings: () -> Unit,
    private val onFlowFinished: (Boolean, Boolean) -> Unit = { _, _ -> },
    private val onDialogFlow: (DialogFlow) -> Unit = { },
    private val openWebEndpoint: (String) -> Unit,
    private val texts: NotificationConsentRichText,
    private val isInsidePushSettings: Boolean,
) {

    // Only the first screen starts visible. The other three flags are ObservableField of Boolean
    // rather than ObservableBoolean, so bindings read a boxed value for them.
    var firstScreenVisibilityObservable = ObservableBoolean(true)
    var consentScreenVisibilityObservable = ObservableField(false)
    var rejectionScreenVisibilityObservable = ObservableField(false)
    var errorScreenVisibilityObservable = ObservableField(false)

    // The child is built on first access, so its callbacks are created only when something reads
    // this property.
    val notificationFirstScreenViewModel: NotificationFirstScreenViewModel by lazy {
        buildNotificationFirstScreenViewModel()
    }
    private fun buildNotificationFirstScreenViewModel() = NotificationFirstScreenViewModel(
        onOkClicked = {
            onDialogFlow(DialogFlow.INFO_SCREEN_OK_BUTTON)
            if (isInsidePushSettings) {
                // Here onFlowFinished runs before FINISHED is reported, while the accept path
                // reports FINISHED first. Keep this order if listeners depend on it.
                onFlowFinished(false, false)
                onDialogFlow(DialogFlow.FINISHED)
            } else {
                showConsentLayout()
            }
        },
        texts = texts.step1,
        onDismissClicked = {
            onDialogFlow(DialogFlow.INFO_SCREEN_CLOSE_BUTTON)
            onFlowFinished(false, false)
            onDialogFlow(DialogFlow.FINISHED)
        }
    )

    val notificationConsentScreenViewModel: NotificationConsentScreenViewModel by lazy {
        buildNotificationConsentScreenViewModel()
    }

    private fun buildNotificationConsentScreenViewModel() = NotificationConsentScreenViewModel(
        onRejectClicked = {
            onDialogFlow(DialogFlow.CONSENT_SCREEN_REJECT_BUTTON)
            showRejectLayout()
        },
        onAcceptClicked = {
            onDialogFlow(DialogFlow.CONSENT_SCREEN_ACCEPT_BUTTON)
            onDialogFlow(DialogFlow.FINISHED)
            onFlowFinished(true, false)
        },
        onError = {
            showErrorLayout()
        },
        onShowMoreClicked = {
            texts.step2.link?.let { openWebEndpoint(it) }
        },
        texts = texts.step2,
        onChangeSettingsOpen = {
            when (it) {
                // Opening any page other than EMAIL or PHONE sends no event.
                ChangeProfileSettingsAction.Page.EMAIL ->
                    onDialogFlow.invoke(DialogFlow.SETTINGS_SCREEN_CHANGE_EMAIL_OPEN)
                ChangeProfileSettingsAction.Page.PHONE ->
                    onDialogFlow.invoke(DialogFlow.SETTINGS_SCREEN_CHANGE_PHONE_OPEN)
                else -> Unit
            }
        },
        onChangeSettingsClose = {
            when (it) {
                // Closing follows the same rule: only EMAIL and PHONE pages produce an event.
                ChangeProfileSettingsAction.Page.EMAIL ->
                    onDialogFlow.invoke(DialogFlow.SETTINGS_SCREEN_CHANGE_EMAIL_CLOSE)
                ChangeProfileSettingsAction.Page.PHONE ->
                    onDialogFlow.invoke(DialogFlow.SETTINGS_SCREEN_CHANGE_PHONE_CLOSE)
                else -> Unit
            }
        }
    )

    val notificationRejectionScreenViewModel: NotificationRejectionScreenViewModel by lazy {
        buildNotificationRejectionScreenViewModel()
    }

    private fun buildNotificationRejectionScreenViewModel() = NotificationRejectionScreenViewModel(
        onSettingsClicked = {
            onDialogFlow(DialogFlow.REJECT_SCREEN_SETTINGS_BUTTON)
            openSettings()
            onFlowFinished(false, false)
        },
        onOkClicked = {
            onDialogFlow(DialogFlow.REJECT_SCREEN_OK_BUTTON)
            onDialogFlow(DialogFlow.FINISHED)
            onFlowFinished(false, false)
        },
        texts = texts.step3,
    )

    val notificationErrorScreenViewModel: NotificationErrorScreenViewModel by lazy {
        buildNotificationErrorScreenViewModel()
    }

    private fun buildNotificationErrorScreenViewModel() = NotificationErrorScreenViewModel(
        onReturnClicked = {
            onDialogFlow(DialogFlow.FINISHED)
            onFlowFinished(false, true)
        },
        texts = texts.connectionError
    )

    // These are the events passed to onDialogFlow. Of the SETTINGS_SCREEN values, this class
    // itself sends only the change-email and change-phone open and close events.
    enum class DialogFlow {
        STARTED,

        INFO_SCREEN_SHOWN,
        INFO_SCREEN_OK_BUTTON,
        INFO_SCREEN_CLOSE_BUTTON,

        CONSENT_SCREEN_SHOWN,

        CONSENT_SCREEN_ACCEPT_BUTTON,
        CONSENT_SCREEN_REJECT_BUTTON,
        CONSENT_SCREEN_SHOW_POPUP,

        REJECT_SCREEN_SHOWN,
        REJECT_SCREEN_OK_BUTTON,
        REJECT_SCREEN_SETTINGS_BUTTON,

        SETTINGS_SCREEN_CONSENT_SHOWN,
        SETTINGS_SCREEN_MESSAGE_SETTINGS_SHOWN,
        SETTINGS_SCREEN_NEW_AND_MARKETING_TURN_ON,
        SETTINGS_SCREEN_NEW_AND_MARKETING_TURN_OFF,
        SETTINGS_SCREEN_CONSENT_TURN_ON,
        SETTINGS_SCREEN_CONSENT_TURN_OFF,
        SETTINGS_SCREEN_CONSENT_ENABLED,
        SETTINGS_SCREEN_CONSENT_DISABLED,

        SETTINGS_SCREEN_CHANGE_EMAIL_OPEN,
        SETTINGS_SCREEN_CHANGE_EMAIL_CLOSE,
        SETTINGS_SCREEN_CHANGE_PHONE_OPEN,
        SETTINGS_SCREEN_CHANGE_PHONE_CLOSE,

        SETTINGS_SCREEN_REACTIVATION_INFO_SCREEN,

        FINISHED,
        FLOW_CAN_NOT_BE_STARTED
    }

    private fun showConsentLayout() {
        firstScreenVisibilityObservable.set(false)
        consentScreenVisibilityObservable.set(true)
        rejectionScreenVisibilityObservable.set(false)
        errorScreenVisibilityObservable.set(false)
        onDialogFlow(DialogFlow.CONSENT_SCREEN_SHOWN)
    }

    // Unlike the consent and rejection layouts, switching to the error layout reports no SHOWN
    // event.
    private fun showErrorLayout() {
        firstScreenVisibilityObservable.set(false)
        consentScreenVisibilityObservable.set(false)
        rejectionScreenVisibilityObservable.set(false)
        errorScreenVisibilityObservable.set(true)
    }

    private fun showRejectLayout() {
        firstScreenVisibilityObservable.set(false)
        consentScreenVisibilityObservable.set(false)
        rejectionScreenVisibilityObservable.set(true)
        errorScreenVisibilityObservable.set(false)
        onDialogFlow(DialogFlow.REJECT_SCREEN_SHOWN)
    }

    // The init block runs after the property initializers above. Because onDialogFlow defaults to
    // a no-op, these two events are dropped when the caller supplies no listener.
    init {
        onDialogFlow(DialogFlow.STARTED)
        onDialogFlow(DialogFlow.INFO_SCREEN_SHOWN)
    }
}
