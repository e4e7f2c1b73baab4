// Stand-in for the Maps SDK's CameraUpdateFactory (play-services-maps, whose map needs Google Play services, which
// Robolectric has not): builds the camera updates the code asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** A move that shows [bounds]; there is no drawn map, so the padding changes nothing. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds);
    }
}
