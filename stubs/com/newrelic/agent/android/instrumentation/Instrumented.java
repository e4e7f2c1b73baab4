// Stand-in for New Relic's @Instrumented marker (New Relic agent, not served): marks a class; nothing reads it.
package com.newrelic.agent.android.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Instrumented {
}
