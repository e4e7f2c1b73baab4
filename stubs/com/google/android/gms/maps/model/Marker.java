// Stand-in for the Maps SDK's Marker (play-services-maps, whose map needs Google Play services, which Robolectric
// has not): keeps its position, icon, visibility and tag; nothing is drawn.
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;

    private BitmapDescriptor icon;

    private boolean visible;

    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
