/*
 * Immutable latitude and longitude pair, built from raw degrees or copied from an Android Location
 * fix, so updates carry only coordinates.
 */
package location;

import android.location.Location;

public final class LatLng2 {
  public final double latitude;
  public final double longitude;

  public LatLng2(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public LatLng2(Location location) {
    latitude = location.getLatitude();
    longitude = location.getLongitude();
    location.getBearing();
  }
}
