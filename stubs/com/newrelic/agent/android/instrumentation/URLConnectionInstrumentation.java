// Stand-in for New Relic's URLConnectionInstrumentation (New Relic agent, not served): hands back the connection it is given and measures nothing.
package com.newrelic.agent.android.instrumentation;

import java.net.URLConnection;

public final class URLConnectionInstrumentation {

    private URLConnectionInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
