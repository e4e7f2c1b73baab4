// Stand-in for Airship's InAppMessage (Airship SDK, not served): a message and its display content.
package ye;

import java.io.Serializable;

public final class InAppMessage implements Serializable {

    private final Serializable content;

    public InAppMessage(Serializable content) {
        this.content = content;
    }

    /**
     * The display content.
     */
    public Serializable getDisplayContent() {
        return content;
    }

    @Override
    public String toString() {
        return "InAppMessage{content=" + content + "}";
    }
}
