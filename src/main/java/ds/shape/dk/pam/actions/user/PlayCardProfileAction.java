/*
 * Fetches the user's play card asynchronously when started and forwards the outcome to a
 * PlayCardListener set through the Builder. Each call to start creates a new PlayCardRepository
 * and maps its error and success callbacks one to one onto onPlayCardFailed and onPlayCardSuccess.
 */
package ds.shape.dk.pam.actions.user;

import ds.shape.dk.pam.actions.BaseProfileAction;

import java.io.IOException;

public class PlayCardProfileAction extends BaseProfileAction {

    public interface PlayCardListener {
        void onPlayCardFailed(IOException e);
        void onPlayCardSuccess(PlayCard playCard);
    }

    public static class Builder extends BaseProfileAction.Builder<PlayCardProfileAction, Builder> {

        /**
         * Sets the listener on the action being built and returns the builder for chaining.
         */
        public Builder setPlayCardListener(PlayCardListener playCardListener) {
            object.playCardListener = playCardListener;
            return this;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public PlayCardProfileAction createObject() {
            return new PlayCardProfileAction();
        }
    }

    /**
     * A no-op default, so start can run even when no listener has been set.
     */
    private PlayCardListener playCardListener = new PlayCardListener() {
        @Override
        public void onPlayCardFailed(IOException e) {}

        @Override
        public void onPlayCardSuccess(PlayCard playCard) {}
    };

    @Override
    public void start() {

        PlayCardRepository playCardRepository = new PlayCardRepository();

        playCardRepository.fetchPlayCardAsync(new PlayCardRepository.OnPlayCardListener() {

            @Override
            public void onError(IOException exception) {
                playCardListener.onPlayCardFailed(exception);
            }

            @Override
            public void onPlayCard(PlayCard card) {
                playCardListener.onPlayCardSuccess(card);
            }
        });
    }
}
