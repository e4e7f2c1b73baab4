/*
 * Immutable pair of flags: whether consent was given and whether the user has been asked.
 */
package ds.shape.dk.pam.actions.user;

public class AppConsentStatus {
    public final boolean isConsenGiven;
    public final boolean isConsentQuestioned;

    public AppConsentStatus(boolean isConsenGiven, boolean isConsentQuestioned) {
        this.isConsenGiven = isConsenGiven;
        this.isConsentQuestioned = isConsentQuestioned;
    }
}
