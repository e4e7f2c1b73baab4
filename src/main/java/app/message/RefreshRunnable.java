/*
 * Starts the owner's presenter with the promise that DelayedLoader last saved in pendingLoad.
 */
package app.message;

import tasks.Task;

public final class RefreshRunnable implements Task {
    public final MessagePresenter owner;

    public RefreshRunnable(MessagePresenter messagePresenter) {
        this.owner = messagePresenter;
    }

    @Override
    public final void run() {
        MessagePresenter owner2 = this.owner;
        owner2.presenter.start(owner2.pendingLoad);
    }
}
