// Stand-in for Airship's in-app ResolutionInfo (Airship SDK, not served): how a message ended.
package ye;

import java.io.Serializable;

public final class ResolutionInfo implements Serializable {

    /**
     * The id of the button that ended the message, or null when it was dismissed.
     */
    public final String buttonId;

    public ResolutionInfo(String buttonId) {
        this.buttonId = buttonId;
    }

    /**
     * The message was dismissed.
     */
    public static ResolutionInfo dismissed() {
        return new ResolutionInfo(null);
    }
}
