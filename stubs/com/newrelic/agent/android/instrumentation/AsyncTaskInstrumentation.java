// Stand-in for New Relic's AsyncTaskInstrumentation (New Relic agent, not served): starts the task as it is and measures nothing.
package com.newrelic.agent.android.instrumentation;

import android.os.AsyncTask;

public final class AsyncTaskInstrumentation {

    private AsyncTaskInstrumentation() {
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }
}
