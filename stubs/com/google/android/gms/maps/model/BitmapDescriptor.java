// Stand-in for the Maps SDK's BitmapDescriptor (play-services-maps, whose map needs Google Play services, which
// Robolectric has not): the drawable resource a marker is drawn with.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
