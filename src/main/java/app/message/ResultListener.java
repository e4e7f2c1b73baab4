/*
 * Handles a freshly loaded list of status messages for the presenter. It chooses one message and
 * presents it unless it matches the head of the presenter's current queue. It then makes the new
 * list the queue. An empty list with a non-empty queue moves on to the next queued message
 * instead.
 */
package app.message;

import app.statusmessage.StatusMessagePresentation;
import callback.ResultCallback;
import java.util.Iterator;
import java.util.List;

public final class ResultListener implements ResultCallback {
    public final MessagePresenter owner;

    public ResultListener(MessagePresenter messagePresenter) {
        this.owner = messagePresenter;
    }

    @Override
    public final void onResult(Object obj) {
        List<StatusMessagePresentation> result = (List) obj;
        MessagePresenter owner2 = this.owner;
        owner2.getClass();
        if (!result.isEmpty()) {
            // Prefer the first blocking message, otherwise the first message
            Iterator<StatusMessagePresentation> it = result.iterator();
            StatusMessagePresentation blockingMessage;
            while (true) {
                if (!it.hasNext()) {
                    blockingMessage = null;
                    break;
                }
                StatusMessagePresentation message = it.next();
                if (message.getPriority() == StatusMessagePresentation.Priority.BLOCKING) {
                    blockingMessage = message;
                    break;
                }
            }
            if (blockingMessage == null) {
                blockingMessage = result.get(0);
            }
            // The chosen message is skipped when its id equals the head of the previous list, so
            // that message is not presented a second time.
            if (!owner2.queue.isEmpty()) {
                if (!blockingMessage.getId().equals(owner2.queue.get(0).getId())) {
                    owner2.presentMessage(blockingMessage);
                }
            } else {
                owner2.presentMessage(blockingMessage);
            }
        } else if (!owner2.queue.isEmpty()) {
            owner2.showNext();
        }
        // The queue is replaced only after the checks above, which must compare against the old
        // head.
        owner2.queue = result;
    }
}
