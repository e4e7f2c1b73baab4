/*
 * Runs a relay fetch through RelayRepository and forwards the assertion id or the failure to a
 * RelayListener set on the Builder. start() creates a new repository on each call. The
 * repository's callbacks are what drive relayListener.
 */
package ds.shape.dk.pam.actions.user;

import ds.shape.dk.pam.actions.BaseProfileAction;

import java.io.IOException;

/**
 * Profile action for fetching an assertion id.
 */
public class RelayProfileAction extends BaseProfileAction {
    @Override
    public void start() {
        RelayRepository relayRepository = new RelayRepository();
        // onAssertionId maps to onRelaySuccess and onError maps to onRelayFailed, with no change
        // to the values.
        relayRepository.fetchAssertionIdAsync(new RelayRepository.OnRelayListener() {
            @Override
            public void onAssertionId(String assertionId) {
                relayListener.onRelaySuccess(assertionId);
            }

            @Override
            public void onError(IOException e) {
                relayListener.onRelayFailed(e);
            }
        });
    }

    /**
     * Defaults to a no-op listener so start() can run, and its results be dropped, when the
     * Builder never set one.
     */
    private RelayListener relayListener = new RelayListener() {
        @Override public void onRelaySuccess(String assertionId) {}
        @Override public void onRelayFailed(IOException e) {}
    };

    public interface RelayListener {
        void onRelaySuccess(String assertionId);
        void onRelayFailed(IOException e);
    }

    public static class Builder extends BaseProfileAction.Builder<RelayProfileAction, Builder> {
        @Override public Builder thisObject() {
            return this;
        }
        @Override public RelayProfileAction createObject() {
            return new RelayProfileAction();
        }
        public Builder setRelayListener(RelayListener relayListener) {
            // Writes straight into the action instance the base builder holds, replacing the no-op
            // default.
            object.relayListener = relayListener;
            return this;
        }
    }
}
