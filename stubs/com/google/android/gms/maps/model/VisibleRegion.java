// Stand-in for the Maps SDK's VisibleRegion (play-services-maps, whose map needs Google Play services, which
// Robolectric has not): the box the camera shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
