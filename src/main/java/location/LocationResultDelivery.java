/*
 * Action that takes one fused LocationResult and keeps only its last location. If that fix passes
 * isBetterLocation against the controller's lastLocation, it becomes the new reference and is
 * published as a LocationUpdate on the controller's current promise.
 */
package location;

import android.location.Location;

import callback.Action;

import com.google.android.gms.location.LocationResult;

import java.util.List;

public final class LocationResultDelivery implements Action {

  public final LocationResultListener listener;

  public final LocationResult result;

  public LocationResultDelivery(LocationResultListener listener, LocationResult result) {
    this.listener = listener;
    this.result = result;
  }

  @Override
  public final void run() {
    LocationResultListener listener = this.listener;
    List<Location> locations = result.getLocations();
    Location location = null;
    // An empty result leaves location null, which isBetterLocation rejects, so nothing is
    // published.
    if (locations.size() != 0) {
      int last = locations.size() - 1;
      location = locations.get(last);
    }
    LocationController controller = listener.controller;
    if (LocationController.isBetterLocation(location, controller.settings, controller.lastLocation)) {
      controller.lastLocation = location;
      LatLng2 latLng = new LatLng2(location);
      LocationUpdate.Payload payload = new LocationUpdate.Payload(latLng);
      LocationUpdate data = new LocationUpdate(payload);
      // After a stop the callback is null, so the fix is still remembered as the reference but not
      // published.
      if (controller.callback != null) {
        controller.callback.publish(data);
      }
    }

  }
}
