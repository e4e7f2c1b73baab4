package dk.brarono.sikkertspil

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.chat.bubble.BubbleView
import app.model2.Category
import app.model2.ServiceStatus
import app.permissions.PermissionResultListener
import app.session.VersionInfo
import app.talvifen.DependenciesProvider
import app.update.AppUpdateManager
import app.user.OpenPlayStoreAction
import app.user.NavigationDestinationListener
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.actions.user.data.ResponsibleMessage
import ds.shape.dk.pam.responsiblemessages.ResponsibleMessagesDelegate
import ds.shape.dk.pam.ui.ResponsibleMessageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import modal.ModalCloseListener
import playid.StateResponder
import rentevo.InterruptionDismissAndBubbleFunction
import rentevo.InterruptionDismissAndPopupFunction
import rentevo.VisibilityChangeDismissFunction
import rentevo.createServiceStatusInteractor
import stores.StoreLocatorConfig
import ui.binding.MainActivityBinding

/**
 * The one activity: the screens of the navigation graph above the bottom navigation, and the maintenance or
 * update state above them. It hands the quick terms sheet its content.
 */
class MainActivity : AppCompatActivity(), StateResponder, ModalCloseListener, ResponsibleMessagesDelegate,
    DependenciesProvider by QuickTermsDependencies {

    lateinit var binding: MainActivityBinding
        private set

    lateinit var navController: NavController
        private set

    /**
     * The maintenance or update state the kill-switch view shows; null shows nothing.
     */
    @JvmField
    val validationState = MutableLiveData<MaintenanceDialogState?>()

    /**
     * Server down shows the maintenance state, an unsupported version the update state; held here, as the app's
     * update manager keeps its observers weakly.
     */
    private val statusObserver: (AppUpdateManager.Status) -> Unit = { status ->
        validationState.postValue(
            when (status) {
                is AppUpdateManager.Status.ServerDown ->
                    MaintenanceDialogState(MaintenanceDialogState.MaintenanceDialogConfig.ServiceMaintenanceConfig)
                is AppUpdateManager.Status.AppVersionUnsupported -> updateState()
                AppUpdateManager.Status.Ok -> null
            }
        )
    }
    private val versionObserver: (VersionInfo) -> Unit = { validationState.postValue(updateState()) }

    private fun updateState() =
        MaintenanceDialogState(MaintenanceDialogState.MaintenanceDialogConfig.UpdateConfig(OpenPlayStoreAction(this)))

    /**
     * The destination shown last; NavigationDestinationListener reads it before it sets the new one.
     */
    var selectedTabId = 0

    /**
     * Permission requests waiting for their result, by the object that asked.
     */
    val permissionListeners: MutableMap<Any, PermissionResultListener> = HashMap()

    /**
     * Listeners for results of activities the screens started, by an id of their own.
     */
    val activityResultListeners: MutableMap<Int, PreferenceManager.OnActivityResultListener> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.setMainActivity(this)
        binding.lifecycleOwner = this
        (application as SikkertSpilApp).appUpdateManager.let {
            it.statusObservers[statusObserver] = Unit
            it.appUpdateObservers[versionObserver] = Unit
        }
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.addOnDestinationChangedListener(NavigationDestinationListener(this))
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            if (navController.currentDestination?.id != item.itemId) {
                val options = NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(navController.graph.startDestinationId, false)
                    .build()
                navController.navigate(item.itemId, null, options)
            }
            true
        }
        startServiceStatus()
        (application as SikkertSpilApp).responsibleMessagesComponent.delegate = this
    }

    override fun onDestroy() {
        (application as SikkertSpilApp).responsibleMessagesComponent.let { if (it.delegate == this) it.delegate = null }
        super.onDestroy()
    }

    /**
     * Shows the responsible-gaming reminder above the screens (it comes from a timer thread): continuing closes it,
     * logging out ends the player's session.
     */
    override fun didReceive(message: ResponsibleMessage) = runOnUiThread {
        val view = findViewById<ResponsibleMessageView>(R.id.responsible_message)
        view.continueAction = { view.hide() }
        view.logOutAction = {
            view.hide()
            (application as SikkertSpilApp).appModule.userComponent.logout(true)
        }
        view.isVisible = true
        view.show(message)
    }

    /**
     * Polls the service status for the bubble: a tap on it opens the interruption's popup, hiding it dismisses the
     * popup, and a new interruption opens the popup while the bubble shows.
     */
    private fun startServiceStatus() {
        val bubble = binding.root.findViewWithTag<BubbleView>("bubbleView")
        bubble.onBubbleClicked = InterruptionDismissAndBubbleFunction(this)
        bubble.onVisibilityChange = VisibilityChangeDismissFunction(this)
        val onInterruption = InterruptionDismissAndPopupFunction(this)
        lifecycleScope.launch {
            // A failed poll (no network) ends the polling; the bubble keeps what it showed.
            createServiceStatusInteractor().getServiceStatus(listOf(Category.SikkertSpil)).catch { }.collect { status ->
                bubble.serviceInterruption = (status as? ServiceStatus.NonOperational)?.serviceInterruption
                bubble.serviceInterruption?.let(onInterruption)
            }
        }
    }

    /**
     * Marks the tab of [destination] in the bottom navigation, moving the indicator under it, and shows the bottom
     * navigation everywhere but on the splash and signup screens.
     */
    fun updateBottomNavSelection(destination: NavDestination, animate: Boolean) {
        binding.container.isVisible = destination.id != R.id.screen_splash && destination.id != R.id.screen_signup
        val menu = binding.bottomNavigation.menu
        val item = menu.findItem(destination.id) ?: return
        item.isChecked = true
        val index = (0 until menu.size()).first { menu.getItem(it) == item }
        val x = binding.bottomNavigation.width.toFloat() / menu.size() * index
        if (animate) binding.indicator.animate().translationX(x).start() else binding.indicator.translationX = x
    }

    fun registerActivityResultListener(id: Int, listener: PreferenceManager.OnActivityResultListener) {
        synchronized(activityResultListeners) {
            activityResultListeners[id] = listener
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val listeners = synchronized(activityResultListeners) { activityResultListeners.values.toList() }
        listeners.forEach { it.onActivityResult(requestCode, resultCode, data) }
        StoreLocatorConfig.resultObserverRegistry.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val listeners = synchronized(permissionListeners) { permissionListeners.values.toList() }
        listeners.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
        StoreLocatorConfig.resultObserverRegistry.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Opens the Play ID validation dialog for the Play ID state fetched last, over the play card only (not over another
     * screen or the dialog itself).
     */
    fun showPlayIdDialogs() {
        if (navController.currentDestination?.id != R.id.screen_identification) return
        val state = SikkertSpilApp.instance.playIdVisibilityFacade.playIdState
        navController.navigate(R.id.play_id_validation_dialog, bundleOf("PLAY_ID_STATE" to state.label))
    }

    override fun setDismissFragment() {
        navController.popBackStack(R.id.play_id_validation_dialog, true)
    }

    /**
     * The modal web page pops itself once it has told this; the screen below it (the card) shows again.
     */
    override fun onModalClosed() = Unit

    companion object {
        /**
         * What runs once the app leaves the splash screen: the app's API session is opened, so that a session
         * service that is down or asks for an update shows the kill-switch view at start; then, for as long as the
         * activity lives, the Play ID validation dialog is shown whenever the Play ID state asks for it.
         */
        @Suppress("FunctionName")
        fun DestinationChangedCoroutine(mainActivity: MainActivity): suspend CoroutineScope.() -> Unit = {
            withContext(Dispatchers.IO) { runCatching { SikkertSpilApp.instance.sessionManager.fetchApiSession() } }
            ShowPlayIdDialogsCoroutine(mainActivity)()
        }
    }
}
