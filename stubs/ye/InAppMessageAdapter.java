// Stand-in for Airship's InAppMessageAdapter (Airship SDK, not served).
package ye;

import android.content.Context;

public interface InAppMessageAdapter {

    /**
     * Shows the message.
     */
    void onDisplay(Context context, DisplayHandler displayHandler);

    /**
     * Makes the adapter for a message.
     */
    interface Factory {
        InAppMessageAdapter createAdapter(InAppMessage message);
    }
}
