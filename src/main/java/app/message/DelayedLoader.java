/*
 * Runs a delayed load for the presenter. After sleeping one second it calls presenter.load(),
 * sends the result to a ResultListener on the presenter's promiseExecutor, and saves the promise
 * in pendingLoad, where RefreshRunnable later reads it.
 */
package app.message;

import app.statusmessage.StatusMessagePresentation;
import deferred.Promise;
import tasks.Task;
import java.util.List;
import progress.Progress;

public final class DelayedLoader implements Task {
    public final MessagePresenter owner;

    public DelayedLoader(MessagePresenter messagePresenter) {
        this.owner = messagePresenter;
    }

    @Override
    public final void run() {
        MessagePresenter owner2 = this.owner;
        // Throws NullPointerException here if owner is null, before any waiting.
        owner2.getClass();
        // An interrupt cuts the sleep short and is swallowed, so the load still runs.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException unused) {
        }
        Promise<Void, Progress, List<StatusMessagePresentation>> promise = owner2.presenter.load();
        ResultListener resultListener = new ResultListener(owner2);
        promise.then(owner2.promiseExecutor, resultListener);
        owner2.pendingLoad = promise;
    }
}
