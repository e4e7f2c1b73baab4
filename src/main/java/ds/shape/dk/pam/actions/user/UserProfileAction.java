/*
 * Fetches the current user through UserRepository and forwards the User or the failure to a
 * UserListener. The Builder sets the listener and an omitPlayCard flag, which defaults to false.
 * start() passes the flag along with the repository callbacks.
 */
package ds.shape.dk.pam.actions.user;

import ds.shape.dk.pam.actions.BaseProfileAction;

import java.io.IOException;

public class UserProfileAction extends BaseProfileAction {
    private boolean omitPlayCard = false;

    @Override
    public void start() {
        UserRepository userRepository = new UserRepository();
        // omitPlayCard is read when start() runs and passed as the last argument of
        // fetchUserAsync.
        userRepository.fetchUserAsync(new UserRepository.OnUserListener() {
            @Override public void onError(IOException e) {
                userListener.onUserFailed(e);
            }

            @Override public void onUser(User user) {
                userListener.onUserSuccess(user);
            }
        }, omitPlayCard);
    }

    /**
     * A no-op default so an action built without setUserListener still runs, discarding the
     * result.
     */
    private UserListener userListener = new UserListener() {
        @Override public void onUserSuccess(User user) {}
        @Override public void onUserFailed(IOException e) {}
    };

    public interface UserListener {
        void onUserSuccess(User user);
        void onUserFailed(IOException e);
    }

    public static class Builder extends BaseProfileAction.Builder<UserProfileAction, Builder> {
        @Override public Builder thisObject() {
            return this;
        }
        public Builder setUserListener(UserListener userListener) {
            // Replaces the default listener on the action instance held by the base builder.
            object.userListener = userListener;
            return this;
        }
        public Builder setOmitPlayCard(boolean omitPlayCard) {
            object.omitPlayCard = omitPlayCard;
            return this;
        }
        @Override public UserProfileAction createObject() {
            return new UserProfileAction();
        }
    }
}
