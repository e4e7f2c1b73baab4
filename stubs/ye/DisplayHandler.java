// Stand-in for Airship's in-app DisplayHandler (Airship SDK, not served): keeps how the message ended.
package ye;

import java.io.Serializable;

public class DisplayHandler implements Serializable {

    public ResolutionInfo resolution;
    public long displayMillis;

    /**
     * Records that the message ended, how and after how long.
     */
    public void finished(ResolutionInfo resolution, long displayMillis) {
        this.resolution = resolution;
        this.displayMillis = displayMillis;
    }
}
