// Stand-in for Priority (play-services-location, whose fused provider needs Google Play services, which Robolectric has not): the request priorities.
package com.google.android.gms.location;

public final class Priority {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
