/*
 * Fetches the retail user through RetailUserRepository and relays the RetailUser or the
 * IOException to a RetailUserListener chosen on the Builder. Each call to start() builds a new
 * repository. The action adds nothing to the results; it only forwards them.
 */
package ds.shape.dk.pam.actions.user;

import ds.shape.dk.pam.actions.BaseProfileAction;

import java.io.IOException;

public class RetailUserProfileAction extends BaseProfileAction {
    @Override
    public void start() {
        RetailUserRepository retailUserRepository = new RetailUserRepository();
        // The repository's onSuccess and onError map one to one onto the listener methods of the
        // same names.
        retailUserRepository.fetchRetailUserAsync(new RetailUserRepository.RetailUserListener() {
            @Override
            public void onError(IOException e) {
                retailUserListener.onError(e);
            }

            @Override
            public void onSuccess(RetailUser retailUser) {
                retailUserListener.onSuccess(retailUser);
            }
        });
    }

    /**
     * Starts as a no-op so an action built without setRetailUserListener still runs but drops its
     * results.
     */
    private RetailUserListener retailUserListener = new RetailUserListener() {
        @Override public void onSuccess(RetailUser retailUser) {}
        @Override public void onError(IOException e) {}
    };

    public interface RetailUserListener {
        void onSuccess(RetailUser retailUser);
        void onError(IOException e);
    }

    public static class Builder extends BaseProfileAction.Builder<RetailUserProfileAction, Builder> {
        @Override public Builder thisObject() {
            return this;
        }
        @Override public RetailUserProfileAction createObject() {
            return new RetailUserProfileAction();
        }
        public Builder setRetailUserListener(RetailUserListener retailUserListener) {
            // Overwrites the default listener on the action instance held by the base builder.
            object.retailUserListener = retailUserListener;
            return this;
        }
    }
}
