// Stand-in for LocationCallback (play-services-location, whose fused provider needs Google Play services, which Robolectric has not): told of each
// location result.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
