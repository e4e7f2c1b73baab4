package webbridge;

import android.content.Context;

import com.urbanairship.UALog;

import java.io.IOException;

import app.logging.BridgeCallback;

/**
 * Reads the JavaScript bridge into a string and passes it to the callback.
 */
public final class BridgeLoader implements Runnable {

    public final Context context;
    public final BridgeScript bridge;
    public final BridgeCallback callback;

    /**
     * Create a new BridgeLoader
     *
     * @param callback The JavaScript bridge callback.
     * @param bridge The JavaScript bridge provider.
     * @param context The context used to read the native bridge.
     */
    public BridgeLoader(BridgeCallback callback, BridgeScript bridge, Context context) {
        this.callback = callback;
        this.bridge = bridge;
        this.context = context;
    }

    @Override
    public void run() {
        // _UAirship has to exist before the provider scripts run, because they assign functions
        // onto it.
        StringBuilder result = new StringBuilder("var _UAirship = {};");

        for (String script : bridge.scripts) {
            result.append(script);
        }

        String nativeBridge = "";
        try {
            // The native bridge goes last, after the provider functions are defined.
            nativeBridge = result.append(BridgeScript.readNativeBridge(context)).toString();
        } catch (IOException e) {
            UALog.e("Failed to read native bridge.");
        }

        // If the read fails, the callback gets an empty string rather than the partial scripts.
        callback.setResult(nativeBridge);
    }
}
