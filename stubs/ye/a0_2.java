// Stand-in for Airship's MediaDisplayAdapter (Airship SDK, not served), under the name the code uses: an adapter of a message with media.
// Nothing is cached: the assets stay empty.
package ye;

import android.os.Bundle;

public abstract class a0_2 implements l_2 {

    /**
     * The message.
     */
    public final j_2 b;

    /**
     * The message's media URL, or null.
     */
    public final String media;

    /**
     * The cached assets.
     */
    public final Bundle d = new Bundle();

    protected a0_2(j_2 message, String media) {
        this.b = message;
        this.media = media;
    }
}
