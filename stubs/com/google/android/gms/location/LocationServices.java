// Stand-in for LocationServices (play-services-location, whose fused provider needs Google Play services, which Robolectric has not): hands out the
// stand-in fused location client and settings client, both over the platform's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    /** The API's name, as the code reads it; nothing connects through it. */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
        new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
        }, new Api.ClientKey<>());

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
