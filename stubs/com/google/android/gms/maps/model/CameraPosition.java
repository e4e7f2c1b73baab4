// Stand-in for the Maps SDK's CameraPosition (play-services-maps, whose map needs Google Play services, which
// Robolectric has not): where the camera points and its zoom.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;

    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
