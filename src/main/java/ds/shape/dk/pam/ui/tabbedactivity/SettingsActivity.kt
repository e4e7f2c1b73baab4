/*
 * Builds the settings screen on top of TabbedActivity, whose onCreate calls checkDependencies,
 * then provideTitle and provideTabs, before this class's onCreate selects the requested tab. The
 * caller's listeners live in the companion and are read from there by every step: the dependency
 * check, the choice of tabs, the tab-change reports and the option handlers. The login and
 * edit-profile tabs always come first. The push tab is added only when a push communicator is set,
 * and the consent tab only when a notification-flow listener is set, so tab indexes shift with
 * what the caller provided. The login list's adapter is kept so that onResume can redraw its
 * switches from the stored login state.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.pincode.LoginDataStore
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.R
import ds.shape.dk.pam.actions.AutoLoginChangeProfileAction
import ds.shape.dk.pam.actions.ChangeProfileSettingsAction
import ds.shape.dk.pam.actions.QuickLoginProfileAction
import ds.shape.dk.pam.actions.SettingsProfileAction
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener
import ds.shape.dk.pam.actions.listeners.OnAppSettingOptionsListener
import ds.shape.dk.pam.actions.listeners.OnNotificationFlowListener
import ds.shape.dk.pam.actions.listeners.OnTabChangedListener
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener
import ds.shape.dk.pam.actions.listeners.PushOptionsCommunicator
import ds.shape.dk.pam.ui.AutoLoginManager
import ds.shape.dk.pam.ui.ChangeProfileElementsView
import ds.shape.dk.pam.ui.OptionActivatedHandler
import ds.shape.dk.pam.ui.GeneralSettingsListUpdater
import ds.shape.dk.pam.ui.PamText
import ds.shape.dk.pam.ui.consentdialognotification.NotificationConsentDialogManager
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationDialogViewModel.DialogFlow
import ds.shape.dk.pam.utils.extensions.openTooltipPopup
import kotlin.jvm.internal.Ref

/**
 * The account settings as tabs: the login options (quick login by PIN or fingerprint, auto login
 * and the host's own options), the profile's email and phone, the host's push options and, for a
 * caller following the notification flow, the notification consent, which a player never asked is
 * asked for in the consent dialog. Listeners can't travel in an Intent, so they are set on the
 * companion before the start; the intent carries one flag per listener the caller set.
 */
class SettingsActivity : TabbedActivity() {

    /**
     * These fields are shared by every instance of the activity and hold whatever the caller set
     * before starting it; only the extras travel in the intent.
     */
    companion object {
        private const val EXTRA_TITLE = "ds.shape.dk.pam.ui.SettingsActivity.EXTRA_TITLE"
        private const val EXTRA_APP_SETTINGS = "ds.shape.dk.pam.ui.SettingsActivity.EXTRA_APP_SETTINGS"
        private const val EXTRA_PUSH_OPTIONS = "ds.shape.dk.pam.ui.SettingsActivity.EXTRA_PUSH_OPTIONS"
        private const val EXTRA_HAS_ON_TAB_CHANGED = "ds.shape.dk.pam.ui.SettingsActivity.EXTRA_HAS_ON_TAB_CHANGED"
        private const val EXTRA_HAS_ON_ACTION_FINISHED = "ds.shape.dk.pam.ui.SettingsActivity.EXTRA_HAS_ON_ACTION_FINISHED"
        private const val EXTRA_HAS_ON_APP_SETTING_OPTION = "ds.shape.dk.pam.ui.SettingsActivity.EXTRA_HAS_ON_APP_SETTING_OPTION"
        private const val EXTRA_HAS_PUSH_COMMUNICATOR = "ds.shape.dk.pam.ui.SettingsActivity.EXTRA_HAS_PUSH_COMMUNICATOR"
        private const val EXTRA_HAS_NOTIFICATION_FLOW = "ds.shape.dk.pam.ui.SettingsActivity.EXTRA_HAS_NOTIFICATION_FLOW"
        private const val EXTRA_PRE_SELECTED_TAB = "ds.shape.dk.pam.ui.SettingsActivity.EXTRA_PRE_SELECTED_TAB"

        /**
         * The dependency check never asks for these two; both go to the quick-login action as they
         * are and may be null.
         */
        var onWebLoginFinishedListener: OnWebLoginFinishedListener? = null
        var rootDetectionProvider: QuickLoginProfileAction.RootDetectionProvider? = null
        var onTabChangedListener: OnTabChangedListener? = null
        var onActionFinishedListener: OnActionFinishedListener? = null
        var onAppSettingOptionActivatedListener: OnAppSettingOptionsListener? = null
        var notificationFlowListener: OnNotificationFlowListener? = null
        var pushOptionCommunicator: PushOptionsCommunicator? = null

        /**
         * Each has-flag tells checkDependencies that the matching companion listener must be set.
         * preSelectedTabIndex counts tabs in provideTabs order: with both the push communicator
         * and the flow listener set, consent is tab 3; without the communicator it is tab 2.
         */
        fun getIntent(
            context: Context,
            title: String,
            appSettings: ArrayList<Parcelable>,
            hasOnTabChanged: Boolean,
            hasOnActionFinished: Boolean,
            hasOnAppSettingOptionActivated: Boolean,
            hasPushOptionCommunicator: Boolean,
            pushOptions: ArrayList<GeneralSetting>,
            hasNotificationFlow: Boolean,
            preSelectedTabIndex: Int
        ): Intent = Intent(context, SettingsActivity::class.java).apply {
            putExtra(EXTRA_TITLE, title)
            putParcelableArrayListExtra(EXTRA_APP_SETTINGS, appSettings)
            putParcelableArrayListExtra(EXTRA_PUSH_OPTIONS, pushOptions)
            putExtra(EXTRA_HAS_ON_TAB_CHANGED, hasOnTabChanged)
            putExtra(EXTRA_HAS_ON_ACTION_FINISHED, hasOnActionFinished)
            putExtra(EXTRA_HAS_ON_APP_SETTING_OPTION, hasOnAppSettingOptionActivated)
            putExtra(EXTRA_HAS_PUSH_COMMUNICATOR, hasPushOptionCommunicator)
            putExtra(EXTRA_HAS_NOTIFICATION_FLOW, hasNotificationFlow)
            putExtra(EXTRA_PRE_SELECTED_TAB, preSelectedTabIndex)
        }
    }

    private var appSettingsAdapter: AppSettingsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base onCreate returns before setContentView when checkDependencies has finished the
        // activity, so there is no view pager to find.
        if (isFinishing) return
        // Without the extra, the login tab at index 0 is shown.
        findViewById<ViewPager>(R.id.view_pager).currentItem = intent.getIntExtra(EXTRA_PRE_SELECTED_TAB, 0)
    }

    /**
     * A flag set in the intent requires its listener; a missing one ends the activity.
     */
    override fun checkDependencies() {
        // Each intent flag is paired with the listener it requires.
        val required = listOf(
            EXTRA_HAS_ON_TAB_CHANGED to onTabChangedListener,
            EXTRA_HAS_ON_ACTION_FINISHED to onActionFinishedListener,
            EXTRA_HAS_ON_APP_SETTING_OPTION to onAppSettingOptionActivatedListener,
            EXTRA_HAS_PUSH_COMMUNICATOR to pushOptionCommunicator,
            EXTRA_HAS_NOTIFICATION_FLOW to notificationFlowListener,
        )
        // A flag counts only when it is true. For example, EXTRA_HAS_PUSH_COMMUNICATOR true with
        // pushOptionCommunicator null ends the activity, while a listener that is set without its
        // flag passes the check.
        if (required.any { (flag, listener) -> intent.getBooleanExtra(flag, false) && listener == null }) {
            Log.e(SettingsActivity::class.java.name, "Dependencies not satisfied, ending activity")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Quick login and auto login may have changed on the login screen or in a dialog.
        appSettingsAdapter?.apply {
            updateState(LoginDataStore(this@SettingsActivity).hasLoginData())
            updateAutoLoginState(AutoLoginManager(this@SettingsActivity).isAutoLoginEnabled())
            // Redraws every row, because the quick-login and auto-login states apply to several
            // rows.
            notifyDataSetChanged()
        }
    }

    override fun onStop() {
        super.onStop()
        // Only a stop while finishing reports the end; a stop caused by opening another screen,
        // such as a quick-login dialog activity, does not.
        if (isFinishing) onActionFinishedListener?.onFinish()
    }

    override fun onTabChanged(tab: TabViewModel) {
        // The host hears of every tab. The flow listener hears only of the consent and push tabs,
        // and other ids fall through the when without effect.
        onTabChangedListener?.onTabChanged(tab)
        when (tab.id) {
            SettingsProfileAction.TAB_ID_CONSENT_SETTINGS -> notificationFlowListener?.onNotificationFlow(DialogFlow.SETTINGS_SCREEN_CONSENT_SHOWN)
            SettingsProfileAction.TAB_ID_PUSH_SETTINGS -> notificationFlowListener?.onNotificationFlow(DialogFlow.SETTINGS_SCREEN_MESSAGE_SETTINGS_SHOWN)
        }
    }

    /**
     * A missing title extra gives an empty title rather than null.
     */
    override fun provideTitle(): String = intent.getStringExtra(EXTRA_TITLE) ?: ""

    override fun provideTabs(): List<TabViewModel> {
        // The order built here defines the indexes that EXTRA_PRE_SELECTED_TAB and the consent
        // dialog's settings callback use.
        val tabs = mutableListOf<TabViewModel>(
            CustomViewTabViewModel(SettingsProfileAction.TAB_ID_LOGIN, getString(R.string.ds_shape_dk_pam_settings_tab_login), createAppSettingsList()),
            CustomViewTabViewModel(SettingsProfileAction.TAB_ID_EDIT_PROFILE, getString(R.string.ds_shape_dk_pam_edit_profile), ChangeProfileElementsView(this).apply {
                setOnViewShownListener(object : ChangeProfileElementsView.OnViewShownListener {
                    override fun onOpen(page: ChangeProfileSettingsAction.Page) {
                        // Any page other than EMAIL is reported as the phone page.
                        notificationFlowListener?.onNotificationFlow(
                            if (page == ChangeProfileSettingsAction.Page.EMAIL) DialogFlow.SETTINGS_SCREEN_CHANGE_EMAIL_OPEN else DialogFlow.SETTINGS_SCREEN_CHANGE_PHONE_OPEN
                        )
                    }

                    override fun onClose(page: ChangeProfileSettingsAction.Page) {
                        notificationFlowListener?.onNotificationFlow(
                            if (page == ChangeProfileSettingsAction.Page.EMAIL) DialogFlow.SETTINGS_SCREEN_CHANGE_EMAIL_CLOSE else DialogFlow.SETTINGS_SCREEN_CHANGE_PHONE_CLOSE
                        )
                    }
                })
            }),
        )
        // The companion var is copied to a local so the null check holds for the value that gets
        // passed on.
        val communicator = pushOptionCommunicator
        if (communicator != null) {
            tabs.add(CustomViewTabViewModel(SettingsProfileAction.TAB_ID_PUSH_SETTINGS, getString(R.string.ds_shape_dk_pam_push_settings), createPushSettingsList(communicator)))
        }
        val flowListener = notificationFlowListener
        if (flowListener != null) {
            tabs.add(CustomViewTabViewModel(SettingsProfileAction.TAB_ID_CONSENT_SETTINGS, getString(R.string.ds_shape_dk_pam_settings_tab_consent), createConsentSettingsList(flowListener)))
        }
        return tabs
    }

    private fun createAppSettingsList(): View {
        @Suppress("DEPRECATION")
        val appSettings = intent.getParcelableArrayListExtra<Parcelable>(EXTRA_APP_SETTINGS) ?: arrayListOf()
        val items = mutableListOf<AppSettingsRecyclerItem>()
        for (setting in appSettings) {
            // Entries of any other Parcelable type are skipped without a row.
            when (setting) {
                is QuickLoginOption -> items.add(
                    AppSettingsRecyclerItem.Item(setting.imageResId, setting.nameResId, null, setting.getAppSettingsItemTag())
                )
                is AppSettingsItem -> {
                    // A header row is added before the item only when the setting names one.
                    setting.headerResId?.let { items.add(AppSettingsRecyclerItem.Header(it)) }
                    items.add(
                        AppSettingsRecyclerItem.Item(
                            setting.imageResId, setting.nameResId, setting.infoIconResId, setting.appSettingsItemTag,
                            setting.isActivated ?: false, onAppSettingOptionActivatedListener
                        )
                    )
                }
            }
        }
        // The adapter starts from the current quick-login and auto-login states. Taps on the
        // switches go to AppSettingOptionHandler.
        val adapter = AppSettingsAdapter(
            items,
            LoginDataStore(this).hasLoginData(),
            AutoLoginManager(this).isAutoLoginEnabled(),
            { text, view, location -> openTooltipPopup(text, view, location) },
            AppSettingOptionHandler()
        )
        // Kept so that onResume can refresh these switches after the player returns from a login
        // flow.
        appSettingsAdapter = adapter
        return RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@SettingsActivity)
            this.adapter = adapter
        }
    }

    private fun createPushSettingsList(communicator: PushOptionsCommunicator): View {
        @Suppress("DEPRECATION")
        val options = intent.getParcelableArrayListExtra<GeneralSetting>(EXTRA_PUSH_OPTIONS) ?: arrayListOf()
        // The holder lets the toggle lambda and OptionResultCallback refer to the adapter before
        // it exists; element is assigned right after construction, so before any toggle can
        // happen.
        val adapter = Ref.ObjectRef<GeneralSettingsAdapter>()
        adapter.element = GeneralSettingsAdapter(options) { _, item, isEnabled ->
            communicator.onGeneralSettingOptionActivated(this, item, isEnabled, ds.shape.dk.pam.ui.OptionResultCallback(item, isEnabled, adapter))
        }
        // The host gets an updater over the same holder, so it can change the list after the tab
        // is built.
        communicator.updateList(GeneralSettingsListUpdater(adapter))
        return RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@SettingsActivity)
            this.adapter = adapter.element
        }
    }

    /**
     * The notification consent as one switch, read from and written to the notification
     * permissions. A player never asked gets the consent dialog, whose settings button comes back
     * to this tab.
     */
    private fun createConsentSettingsList(flowListener: OnNotificationFlowListener): View {
        // The switch starts as off until fetchGeneralSettings answers.
        val consent = GeneralSetting.Option(PamText.ResId(R.string.ds_shape_dk_pam_notification_consent), 0, false)
        val adapter = Ref.ObjectRef<GeneralSettingsAdapter>()
        adapter.element = GeneralSettingsAdapter(listOf(consent)) { _, _, isEnabled ->
            flowListener.onNotificationFlow(if (isEnabled) DialogFlow.SETTINGS_SCREEN_CONSENT_TURN_ON else DialogFlow.SETTINGS_SCREEN_CONSENT_TURN_OFF)
            PAM.updateGeneralSettings(isEnabled) { _, exception ->
                if (exception == null) showConsent(adapter.element, consent, isEnabled, flowListener)
            }
        }
        PAM.fetchGeneralSettings { enabled, _ ->
            if (enabled != null) showConsent(adapter.element, consent, enabled, flowListener)
        }
        NotificationConsentDialogManager(
            false,
            { findViewById<ViewPager>(R.id.view_pager).currentItem = tabs.indexOfFirst { it.id == SettingsProfileAction.TAB_ID_CONSENT_SETTINGS } },
            { accepted, _ -> showConsent(adapter.element, consent, accepted, flowListener) },
            flowListener::onNotificationFlow
        ).showConsentDialog(this, supportFragmentManager)
        return RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@SettingsActivity)
            this.adapter = adapter.element
        }
    }

    /**
     * Shows the consent's state on its switch and tells the flow listener.
     */
    private fun showConsent(adapter: GeneralSettingsAdapter, consent: GeneralSetting.Option, enabled: Boolean, flowListener: OnNotificationFlowListener) {
        // Every path that reports a consent value goes through here: the first fetch, a successful
        // update and the dialog's result. Each one therefore also sends an ENABLED or DISABLED
        // event.
        adapter.updateItem(consent, enabled)
        flowListener.onNotificationFlow(if (enabled) DialogFlow.SETTINGS_SCREEN_CONSENT_ENABLED else DialogFlow.SETTINGS_SCREEN_CONSENT_DISABLED)
    }

    /**
     * PIN and fingerprint switch quick login on or off through its dialog, the auto-login switch
     * toggles auto login; the host's own options go to its listener. The switch shows the result.
     */
    private inner class AppSettingOptionHandler : OnAppSettingOptionsListener {
        override fun onAppSettingInfoClick() {
            // With no host listener, the info tap is dropped.
            onAppSettingOptionActivatedListener?.onAppSettingInfoClick()
        }

        override fun onAppSettingOptionActivated(
            appSetting: AppSettingsRecyclerItem.Item,
            isChecked: Boolean,
            processAfterWorkFinished: (wasSuccess: Boolean) -> Unit
        ) {
            val activity = this@SettingsActivity
            when (appSetting.appSettingsItemTag) {
                // PIN and fingerprint run the same quick-login action. The switch is then set from
                // the stored login data, not from isChecked, so a cancelled dialog leaves it
                // showing the unchanged state.
                AppSettingsItemTag.PIN_CODE, AppSettingsItemTag.FINGERPRINT ->
                    QuickLoginProfileAction.Builder(activity, onWebLoginFinishedListener)
                        .setRootDetectionProvider(rootDetectionProvider)
                        .setOnActionFinished { processAfterWorkFinished(LoginDataStore(activity).hasLoginData()) }
                        .build()
                        .execute()
                // As with quick login, the switch shows the auto-login state read back after the
                // action finishes.
                AppSettingsItemTag.AUTO_LOGIN ->
                    AutoLoginChangeProfileAction.Builder(activity)
                        .setOnActionFinished { processAfterWorkFinished(AutoLoginManager(activity).isAutoLoginEnabled()) }
                        .build()
                        .execute()
                // Host-defined options get the callback itself and decide when to report the
                // result. When no host listener is set, the callback is not called here.
                AppSettingsItemTag.CUSTOM_OPTION ->
                    onAppSettingOptionActivatedListener?.onAppSettingOptionActivated(appSetting, isChecked, processAfterWorkFinished)
            }
        }
    }
}
