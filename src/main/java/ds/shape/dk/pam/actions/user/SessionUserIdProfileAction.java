/*
 * Starts a SessionUserIdRepository fetch and hands the session user id or the failure to a
 * SessionUserIdListener set through the Builder. start() makes a fresh repository each time. It
 * only forwards the repository's callbacks.
 */
package ds.shape.dk.pam.actions.user;

import ds.shape.dk.pam.actions.BaseProfileAction;

import java.io.IOException;

/**
 * Profile action for fetching the session user id.
 */
public class SessionUserIdProfileAction extends BaseProfileAction {
    @Override
    public void start() {
        SessionUserIdRepository repository = new SessionUserIdRepository();
        // onSessionUserId maps to onSessionUserIdSuccess and onError maps to
        // onSessionUserIdFailed.
        repository.fetchSessionUserIdAsync(new SessionUserIdRepository.OnSessionUserIdListener() {
            @Override public void onSessionUserId(String sessionUserId) {
                sessionUserIdListener.onSessionUserIdSuccess(sessionUserId);
            }

            @Override public void onError(IOException e) {
                sessionUserIdListener.onSessionUserIdFailed(e);
            }
        });
    }

    /**
     * The no-op default lets start() run when no listener was set; results are then lost.
     */
    private SessionUserIdListener sessionUserIdListener = new SessionUserIdListener() {
        @Override public void onSessionUserIdSuccess(String sessionUserId) {}
        @Override public void onSessionUserIdFailed(IOException e) {}
    };

    public interface SessionUserIdListener {
        void onSessionUserIdSuccess(String sessionUserId);
        void onSessionUserIdFailed(IOException e);
    }

    public static class Builder extends BaseProfileAction.Builder<SessionUserIdProfileAction, Builder> {
        @Override public Builder thisObject() {
            return this;
        }
        public Builder setSessionUserIdListener(SessionUserIdListener sessionUserIdListener) {
            // Overwrites the default listener on the action instance held by the base builder.
            object.sessionUserIdListener = sessionUserIdListener;
            return this;
        }
        @Override public SessionUserIdProfileAction createObject() {
            return new SessionUserIdProfileAction();
        }
    }
}
