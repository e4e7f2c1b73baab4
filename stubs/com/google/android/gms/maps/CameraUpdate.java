// Stand-in for the Maps SDK's CameraUpdate (play-services-maps, whose map needs Google Play services, which
// Robolectric has not): the bounds the camera is to show.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLngBounds bounds;

    CameraUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }
}
