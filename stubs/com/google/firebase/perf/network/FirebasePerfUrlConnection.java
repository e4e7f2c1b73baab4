// Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf, not served): hands back the connection it is given and measures nothing.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
