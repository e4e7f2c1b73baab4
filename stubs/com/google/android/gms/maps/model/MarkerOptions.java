// Stand-in for the Maps SDK's MarkerOptions (play-services-maps, whose map needs Google Play services, which
// Robolectric has not): what a marker is added with.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;

    BitmapDescriptor icon;

    boolean visible = true;

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
