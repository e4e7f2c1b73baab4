// Stand-in for New Relic's JSONObjectInstrumentation (New Relic agent, not served): serializes the object as it is and measures nothing.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONObject;

public final class JSONObjectInstrumentation {

    private JSONObjectInstrumentation() {
    }

    public static String toString(JSONObject json) {
        return json.toString();
    }
}
