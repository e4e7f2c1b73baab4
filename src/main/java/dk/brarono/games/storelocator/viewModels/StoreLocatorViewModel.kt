/*
 * Root view model of the store locator screen, tying the status message area, a queue of status
 * messages and the stores map together. The map controller is built lazily and given a location
 * callback: on Android 6.0 and later it runs a runtime permission check that
 * LocationPermissionRetryObserver handles, and on older versions it follows the user's location
 * directly. The companion's showLocationPermissionMessage queues an info message whose button
 * requests permission and branches on the answer. A denial queues that message again, and Granted
 * goes to LocationSettingsRequiredObserver. The observers reach dialogQueue, stateHolder and
 * mapController through the view model they are given.
 */
package dk.brarono.games.storelocator.viewModels

import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentManager
import app.message.MessagePresenter
import app.message.TaskGroup
import app.message.Loadable
import app.statusmessage.StatusMessageActionButton
import app.statusmessage.StatusMessageHolder
import app.statusmessage.StatusMessagePresentation
import app.statusmessage.StatusMessagePresentationActions
import app.statusmessage.StatusMessagePresentationText
import app.statusmessage.StatusMessagePresentationViewModel
import dk.brarono.games.storelocator.StoreLocatorFragment
import ds.danskespil.sikkertspil.R
import result.LocationPermissionResult
import promise.PromiseResult
import storelocator.LocationPermissions
import storelocator.PermissionResult
import storelocator.StoreLocator
import storelocator.StoreLocatorStatusMessages
import storelocator.StoresMapPresenter

class StoreLocatorViewModel(
    val fragment: FragmentManager,
    val rootView: View,
    val activity: AppCompatActivity,
    val storeLocatorComponent: StoreLocator,
    val locationPermissionComponent: LocationPermissions,
    onStoresLoaded: StoreLocatorFragment.NoopAction,
    storesMapPresenter: StoresMapPresenter
) {
    /**
     * stateHolder is built on this same field, and observers call its hide to clear the shown
     * message.
     */
    val state = ObservableField(StatusMessagePresentationViewModel())
    val stateHolder = StatusMessageHolder(state)

    /**
     * One queue for all status messages; both observers and the companion enqueue into this
     * instance.
     */
    val dialogQueue: StoreLocatorStatusMessages = StoreLocatorStatusMessages()

    /**
     * The queue is the single Loadable of a TaskGroup, presented through stateHolder.
     */
    val markerManager: MessagePresenter = MessagePresenter(TaskGroup(listOf<Loadable>(dialogQueue)), stateHolder)
    /**
     * Built on first use, so the callbacks it is given find storeListVisible and itself in place.
     */
    val mapController: StoresMapViewModel by lazy { StoresMapViewModel(activity, storeLocatorComponent,
        stateHolder,
        onStoresLoaded,
        {
            // Before Android 6.0, permissions are granted at install time, so no runtime check is
            // made there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                locationPermissionComponent.checkLocationPermission(activity)
                    .addCallback(LocationPermissionRetryObserver(this))
            } else {
                mapController.observeUserLocation()
            }
        },
        { visibility -> storeListVisible.set(visibility) },
        storesMapPresenter, dialogQueue
    ) }

    val canRequestLocation = ObservableBoolean(true)
    /**
     * Starts hidden; the visibility callback handed to mapController sets it.
     */
    val storeListVisible = ObservableBoolean(false)

    companion object {
        // id becomes the message id; callers pass one id for a soft denial and another for a
        // permanent one, and a denial inside the button handler calls this again, so the prompt
        // repeats.
        fun showLocationPermissionMessage(viewModel: StoreLocatorViewModel, id: String) {
            val actionButton = StatusMessageActionButton(
                viewModel.activity.getString(
                    R.string.store_locator_location_permission_action_text),
                StatusMessageActionButton.ButtonStyle.BLUE, {
                    // Clear the shown message before the system permission request appears.
                    viewModel.stateHolder.hide(true)
                    viewModel.locationPermissionComponent.requestLocationPermission(
                        viewModel.activity
                    ).addCallback { o ->
                        val locationPermissionResult = o as LocationPermissionResult
                        // A result whose status is not SUCCESS is ignored, so nothing is queued or
                        // started.
                        if (locationPermissionResult.status == PromiseResult.Status.SUCCESS) {
                            // A null value gives a null permissionResult, which falls to else and
                            // does nothing; a non-null value of another type makes the cast throw.
                            val permissionResult = locationPermissionResult.value?.let { it as PermissionResult }
                            when (permissionResult) {
                                is PermissionResult.Granted -> {
                                    viewModel.locationPermissionComponent.observePermission()
                                        .addCallback(LocationSettingsRequiredObserver(viewModel))
                                    viewModel.mapController.observeUserLocation()
                                }
                                is PermissionResult.Denied -> {
                                    showLocationPermissionMessage(viewModel, "location permission soft")
                                    // After each denial, the map is started without location.
                                    viewModel.mapController.start()
                                }
                                is PermissionResult.PermanentlyDenied -> {
                                    showLocationPermissionMessage(viewModel, "location permission hard")
                                    viewModel.mapController.start()
                                }
                                is PermissionResult.SettingsReturned -> {
                                    // On return from the settings screen, the permission is
                                    // checked again, and LocationPermissionRetryObserver handles
                                    // that answer, hiding the store list on denial as well.
                                    viewModel.locationPermissionComponent.checkLocationPermission(viewModel.activity)
                                        .addCallback(LocationPermissionRetryObserver(viewModel))
                                }
                                else -> {}
                            }
                        }
                    }
                })

            val messagePresentation = StatusMessagePresentation(
                id,
                StatusMessagePresentation.StatusMessageType.Info,
                iconResource = R.drawable.store_locator_icon_lokationstjenester,
                presentationText = StatusMessagePresentationText(
                    viewModel.activity.getString(
                        R.string.store_locator_location_permission_explanation),
                    maximumLines = 1
                ), actions = StatusMessagePresentationActions(actionButtons = listOf(actionButton))
            )

            // AddMessageAction gets the queue it is enqueued on as its first argument.
            with(viewModel.dialogQueue) {
                enqueue(
                    StoreLocatorStatusMessages.AddMessageAction(
                        this, messagePresentation
                    )
                )
            }
        }
    }
}
