package com.meldelio;

import android.content.Context;

/**
 * Gives the advertising id as a device identifier. No advertising-id service is linked into the app, so its source
 * is the {@link NullProvider}.
 */
public class AdvertisingIdProvider implements DeviceIdentifier {

    public final AdvertisingIdSource source;

    public AdvertisingIdProvider(Context context) {
        this.source = new NullProvider();
    }

    @Override
    public String getIdentifier() {
        return source.getPrimary();
    }
}
