// Stand-in for Airship's in-app DisplayHandler (Airship SDK, not served), under the name the code uses: keeps how the message ended.
package ye;

import java.io.Serializable;

public class f_2 implements Serializable {

    public c0_2 resolution;
    public long displayMillis;

    /**
     * Records that the message ended, how and after how long.
     */
    public void b(c0_2 resolution, long displayMillis) {
        this.resolution = resolution;
        this.displayMillis = displayMillis;
    }
}
