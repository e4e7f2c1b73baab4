// Stand-in for Airship's InAppMessageAdapter (Airship SDK, not served), under the name the code uses.
package ye;

import android.content.Context;

public interface l_2 {

    /**
     * Shows the message.
     */
    void c(Context context, f_2 displayHandler);

    /**
     * Makes the adapter for a message.
     */
    interface a_2 {
        l_2 a(j_2 message);
    }
}
