// Stand-in for LocationRequest (play-services-location, whose fused provider needs Google Play services, which Robolectric has not): the priority and
// the intervals updates are asked for at.
package com.google.android.gms.location;

public final class LocationRequest {

    int priority = Priority.PRIORITY_HIGH_ACCURACY;

    /** The interval a request made with the plain constructor has: one hour. */
    long interval = 3_600_000L;

    long fastestInterval;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }
}
