/*
 * Holds the message presenter that this status-message holder listener was created for.
 */
package app.message;

import app.statusmessage.StatusMessageHolder;

public final class CallbackAdapter implements StatusMessageHolder.Listener {
    public final MessagePresenter owner;

    public CallbackAdapter(MessagePresenter owner) {
        this.owner = owner;
    }
}
