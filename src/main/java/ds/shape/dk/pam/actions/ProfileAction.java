/*
 * Common entry point that every profile action exposes to run itself.
 */
package ds.shape.dk.pam.actions;

public interface ProfileAction {
    void execute();
}
