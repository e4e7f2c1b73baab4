/*
 * Value published for each accepted fix; its Payload wraps the LatLng2 coordinates.
 */
package location;

public final class LocationUpdate {
  public final Payload data;

  public LocationUpdate(Payload data) {
    this.data = data;
  }

  public static final class Payload {
    public final LatLng2 latLng;

    public Payload(LatLng2 latLng) {
      this.latLng = latLng;
    }
  }
}
