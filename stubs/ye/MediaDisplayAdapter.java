// Stand-in for Airship's MediaDisplayAdapter (Airship SDK, not served): an adapter of a message with media.
// Nothing is cached: the assets stay empty.
package ye;

import android.os.Bundle;

public abstract class MediaDisplayAdapter implements InAppMessageAdapter {

    /**
     * The message.
     */
    public final InAppMessage message;

    /**
     * The message's media URL, or null.
     */
    public final String media;

    /**
     * The cached assets.
     */
    public final Bundle assets = new Bundle();

    protected MediaDisplayAdapter(InAppMessage message, String media) {
        this.message = message;
        this.media = media;
    }
}
