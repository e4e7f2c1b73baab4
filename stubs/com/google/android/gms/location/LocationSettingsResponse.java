// Stand-in for LocationSettingsResponse (play-services-location, whose fused provider needs Google Play services, which Robolectric has not): the
// answer when the device's settings meet the requests.
package com.google.android.gms.location;

public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
