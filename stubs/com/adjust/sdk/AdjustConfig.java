// Stand-in for Adjust's AdjustConfig (Adjust SDK, not served): the app token and environment the SDK is started with.
package com.adjust.sdk;

import android.content.Context;

public final class AdjustConfig {

    public final Context context;
    public final String appToken;
    public final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }
}
