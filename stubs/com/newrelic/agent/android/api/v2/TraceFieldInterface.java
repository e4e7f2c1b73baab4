// Stand-in for New Relic's TraceFieldInterface (New Relic agent, not served): the trace handed in is not kept.
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

public interface TraceFieldInterface {

    default void _nr_setTrace(Trace trace) {
    }
}
