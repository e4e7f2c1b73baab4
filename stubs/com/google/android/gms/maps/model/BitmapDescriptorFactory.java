// Stand-in for the Maps SDK's BitmapDescriptorFactory (play-services-maps, whose map needs Google Play services,
// which Robolectric has not): names a drawable resource as a marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
