// Stand-in for Airship's full-screen in-app display content (Airship SDK, not served): the media and the footer button the code reads.
package app.inapp.fullscreen;

import java.io.Serializable;

public final class FullScreenContent implements Serializable {

    /**
     * The media's URL, or null.
     */
    public final String media;

    /**
     * The footer button's id.
     */
    public final String i;

    public FullScreenContent(String media, String footerButtonId) {
        this.media = media;
        this.i = footerButtonId;
    }
}
