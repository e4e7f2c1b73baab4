/*
 * Callback with no arguments, invoked when an action starts.
 */
package ds.shape.dk.pam.actions.listeners;

public interface OnActionStartedListener {

    void onStart();
}
