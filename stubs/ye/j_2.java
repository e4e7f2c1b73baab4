// Stand-in for Airship's InAppMessage (Airship SDK, not served), under the name the code uses: a message and its display content.
package ye;

import java.io.Serializable;

public final class j_2 implements Serializable {

    private final Serializable content;

    public j_2(Serializable content) {
        this.content = content;
    }

    /**
     * The display content.
     */
    public Serializable b() {
        return content;
    }

    @Override
    public String toString() {
        return "InAppMessage{content=" + content + "}";
    }
}
