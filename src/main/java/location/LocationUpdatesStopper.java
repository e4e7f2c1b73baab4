/*
 * Action that detaches the controller's promise, so no further fixes are published, and, if
 * updates are active, unregisters the listener from the fused client and clears active.
 */
package location;

import android.util.Log;

import callback.Action;


public final class LocationUpdatesStopper implements Action {
  public final LocationController controller;

  public LocationUpdatesStopper(LocationController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    LocationController controller = this.controller;
    // The promise is cleared even when updates were never active.
    controller.callback = null;
    if (controller.active) {
      Log.d("LocationKit", "terminateLocationUpdates");
      if (controller.client != null) {
        LocationResultListener listener = controller.listener;
        // Unregisters the listener.
        controller.client.removeLocationUpdates(listener);
        controller.active = false;
      }
    }

  }
}
