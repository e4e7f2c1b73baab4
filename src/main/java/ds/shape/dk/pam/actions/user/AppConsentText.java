package ds.shape.dk.pam.actions.user;

/**
 * Holds the login title and body and the consent title and body; the bodies are CharSequence so
 * that they can carry clickable link spans.
 */
public class AppConsentText {
    public final String title;
    public final CharSequence description;

    public final String consentTitle;
    public final CharSequence consentDescription;

    public AppConsentText(String title, CharSequence description, String consentTitle, CharSequence consentDescription) {
        this.title = title;
        this.description = description;
        this.consentTitle = consentTitle;
        this.consentDescription = consentDescription;
    }
}
