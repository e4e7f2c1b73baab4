// Stand-in for New Relic's Trace (New Relic agent, not served): a trace that records nothing.
package com.newrelic.agent.android.tracing;

public class Trace {
}
