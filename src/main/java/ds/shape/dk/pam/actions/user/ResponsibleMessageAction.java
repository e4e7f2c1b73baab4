/*
 * Fetches a responsible message for a given number of active minutes and passes it, or the
 * failure, to a ResponsibleMessageListener. The Builder sets both the minute count and the
 * listener. start() then hands them to a fresh ResponsibleMessageRepository.
 */
package ds.shape.dk.pam.actions.user;

import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.user.data.ResponsibleMessage;

import java.io.IOException;

public class ResponsibleMessageAction extends BaseProfileAction {
    /**
     * Number of active minutes to fetch the responsible message for.
     * @see Builder#setActiveTime(int)
     */
    private int nbActiveMinutes = 0;
    public ResponsibleMessageAction() {
    }

    @Override
    public void start() {
        ResponsibleMessageRepository repository = new ResponsibleMessageRepository();
        // nbActiveMinutes is read when start() runs, so it is 0 unless setActiveTime was called on
        // the Builder.
        repository.fetchResponsibleMessageAsync(nbActiveMinutes, new ResponsibleMessageRepository.OnResponsibleMessageListener() {
            @Override
            public void onError(IOException e) {
                listener.onResponsibleMessageFailed(e);
            }

            @Override
            public void onResponsibleMessage(ResponsibleMessage message) {
                listener.onResponsibleMessageSuccess(message);
            }
        });
    }

    /**
     * A no-op default so start() works with no listener set; results are then discarded.
     */
    private ResponsibleMessageListener listener = new ResponsibleMessageListener() {
        @Override
        public void onResponsibleMessageSuccess(ResponsibleMessage message) {
        }

        @Override
        public void onResponsibleMessageFailed(IOException e) {
        }
    };

    public interface ResponsibleMessageListener {
        void onResponsibleMessageSuccess(ResponsibleMessage message);
        void onResponsibleMessageFailed(IOException e);
    }

    public static class Builder extends BaseProfileAction.Builder<ResponsibleMessageAction, Builder> {
        /**
         * Stores the value as given; no range check is applied here, so zero or negative minutes
         * reach the repository unchanged.
         */
        public Builder setActiveTime(int nbMinutes) {
            object.nbActiveMinutes = nbMinutes;
            return this;
        }

        @Override
        public ResponsibleMessageAction.Builder thisObject() {
            return this;
        }
        public ResponsibleMessageAction.Builder setResponsibleMessageListener(ResponsibleMessageListener listener) {
            // Replaces the no-op default on the action instance the base builder holds.
            object.listener = listener;
            return this;
        }
        @Override public ResponsibleMessageAction createObject() { return new ResponsibleMessageAction(); }
    }
}
