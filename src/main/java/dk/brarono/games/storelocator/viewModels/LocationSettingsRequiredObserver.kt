/*
 * Callback for the observed location permission, reached once permission was given but location
 * settings may still block use. Granted resumes user-location tracking. RetryDenied hides the
 * store list, queues an info message and starts the map. The message's button hides the shown
 * status message, registers a fresh instance of this observer and asks for one location fix at
 * fiftyMeters precision. Each press therefore re-arms the same observer, so the message can return
 * on every further RetryDenied until a Granted result arrives.
 */
package dk.brarono.games.storelocator.viewModels

import callback.ResultCallback
import ds.danskespil.sikkertspil.R
import location.LocationPrecision
import result.LocationPermissionResult
import app.statusmessage.StatusMessageActionButton
import app.statusmessage.StatusMessagePresentation
import app.statusmessage.StatusMessagePresentationActions
import app.statusmessage.StatusMessagePresentationText
import storelocator.PermissionResult
import storelocator.StoreLocatorStatusMessages

class LocationSettingsRequiredObserver(private val viewModel: StoreLocatorViewModel) : ResultCallback<Any> {
    override fun onResult(o: Any) {
        // A result of any other type makes this cast throw ClassCastException.
        val locationPermissionResult = o as LocationPermissionResult
        when (locationPermissionResult.value) {
            is PermissionResult.Granted -> {
                viewModel.mapController.observeUserLocation()
            }

            is PermissionResult.RetryDenied -> {
                viewModel.mapController.showStoreList.set(false)
                val actionButton = StatusMessageActionButton(
                    viewModel.activity.getString(
                        R.string.store_locator_location_permission_action_text),
                    StatusMessageActionButton.ButtonStyle.BLUE, {
                        // Clear the shown message first so it does not stay up while the new
                        // location request runs.
                        viewModel.stateHolder.hide(true)
                        viewModel.locationPermissionComponent.observePermission()
                            .addCallback(LocationSettingsRequiredObserver(viewModel))
                        viewModel.storeLocatorComponent.requestLocationOnce(
                            viewModel.activity, LocationPrecision.fiftyMeters
                        )
                    })

                // The first argument is the message id, and the settings explanation text is
                // limited to a single line.
                val messagePresentation =
                    StatusMessagePresentation(
                        "location not all settings fulfilled yet",
                        StatusMessagePresentation.StatusMessageType.Info,
                        iconResource = R.drawable.store_locator_icon_lokationstjenester,
                        presentationText = StatusMessagePresentationText(
                            viewModel.activity.getString(
                                R.string.store_locator_location_settings_explanation),
                            maximumLines = 1
                        ), actions = StatusMessagePresentationActions(actionButtons = listOf(actionButton))
                    )

                // with makes the queue the receiver, so the this passed to AddMessageAction is the
                // same queue that enqueues it.
                with(viewModel.dialogQueue) {
                    enqueue(
                        StoreLocatorStatusMessages.AddMessageAction(
                            this, messagePresentation
                        )
                    )
                }
                // The map starts at once, not after the user answers the message.
                viewModel.mapController.start()
            }
            else -> {}
        }
    }
}
