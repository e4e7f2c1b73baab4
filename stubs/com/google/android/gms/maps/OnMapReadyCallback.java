// Stand-in for the Maps SDK's OnMapReadyCallback (play-services-maps, whose map needs Google Play services, which
// Robolectric has not): told when the map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
