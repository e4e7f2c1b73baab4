// Stand-in for Airship's in-app ResolutionInfo (Airship SDK, not served), under the name the code uses: how a message ended.
package ye;

import java.io.Serializable;

public final class c0_2 implements Serializable {

    /**
     * The id of the button that ended the message, or null when it was dismissed.
     */
    public final String buttonId;

    public c0_2(String buttonId) {
        this.buttonId = buttonId;
    }

    /**
     * The message was dismissed.
     */
    public static c0_2 a() {
        return new c0_2(null);
    }
}
