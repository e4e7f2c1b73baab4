/*
 * Callback with no arguments, invoked when an action finishes.
 */
package ds.shape.dk.pam.actions.listeners;

public interface OnActionFinishedListener {

    void onFinish();
}
