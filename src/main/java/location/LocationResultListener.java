/*
 * Fused-location callback that wraps each incoming result in a LocationResultDelivery and hands it
 * to the controller's dispatch, so filtering and publishing happen inside that action.
 */
package location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationResultListener extends LocationCallback {
  public final LocationController controller;

  public LocationResultListener(LocationController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public final void onLocationResult(LocationResult locationResult) {
    LocationResultDelivery runnable = new LocationResultDelivery(this, locationResult);
    controller.dispatch(runnable);
  }
}
