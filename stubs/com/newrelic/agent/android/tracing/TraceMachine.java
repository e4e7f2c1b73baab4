// Stand-in for New Relic's TraceMachine (New Relic agent, not served): entering and leaving a method measure nothing.
package com.newrelic.agent.android.tracing;

import java.util.ArrayList;

public final class TraceMachine {

    private TraceMachine() {
    }

    public static void enterMethod(Trace trace, String name, ArrayList<String> annotationParams) {
    }

    public static void exitMethod() {
    }
}
