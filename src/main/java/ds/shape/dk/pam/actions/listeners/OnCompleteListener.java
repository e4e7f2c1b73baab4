/*
 * Reports an outcome either as user data or as a failure message.
 */
package ds.shape.dk.pam.actions.listeners;

import ds.shape.dk.pam.UserData;

public interface OnCompleteListener {

    void onSuccess(UserData userData);

    void onFailure(final String msg);
}
