// Stand-in for Airship's AirshipConfigOptions (Airship SDK, not served): only the app store link the code reads.
package com.urbanairship;

import android.net.Uri;

public final class AirshipConfigOptions {

    /**
     * The app's store page, or null to build one from the package name.
     */
    public final Uri g;

    public AirshipConfigOptions(Uri appStoreUri) {
        this.g = appStoreUri;
    }
}
