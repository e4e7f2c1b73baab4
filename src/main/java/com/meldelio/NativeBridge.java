package com.meldelio;

import android.webkit.JavascriptInterface;

import com.meldelio.network.NativeBridgeListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class that handles the communication between Tag Manager container javascript and the native SDK libraries that
 * have displayed it
 */
public class NativeBridge {

    /**
     * An HashMap that contains the built-in NativeBridgeListener's, used to handle SDK-specific commands such as
     * Opcode(s) processing and the privacy banner and modal
     */
    public final HashMap<String, NativeBridgeListener> builtInListeners;

    /**
     * An HashMap that contains any external NativeBridgeListener's registered using registerListener(), each
     * implemented so that it can respond to a particular SDK-specific event
     */
    public final HashMap<String, NativeBridgeListener> registeredListeners;

    public NativeBridge() {
        builtInListeners = new HashMap<>();
        registeredListeners = new HashMap<>();
        registerBuiltInListeners();
    }

    /*
     * Register the built-in NativeBridge listeners.
     *
     * Each listener is stored under its case sensitive call name and overrides the onMessageReceived method of the
     * NativeBridgeListener interface.
     */
    public void registerBuiltInListeners() {
        this.builtInListeners.put("opcode", new NativeBridgeListener() {
            public String onMessageReceived(String message) {
                if (message != null) {
                    ArrayList<Instruction> instructions = new ArrayList<>();
                    try {
                        instructions.add(new Instruction(new JSONObject(message)));
                    } catch (JSONException e) {
                        if (Logger.isLoggingEnabled()) Logger.logException(e);
                    } catch (OutOfMemoryError e) {
                        if (Logger.isLoggingEnabled()) Logger.logMessage(e.getMessage());
                    }

                    try {
                        return Meldelio.getInstructionProcessor().processInstructions(instructions);
                    } catch (Exception e) {
                        if (Logger.isLoggingEnabled()) Logger.logMessage(e.getMessage());
                    }
                }
                return "";
            }
        });

        this.builtInListeners.put("openPrivacyBanner", new NativeBridgeListener() {
            public String onMessageReceived(String message) {
                Meldelio.getPrivacyManager().openBanner();
                return "true";
            }
        });

        this.builtInListeners.put("openPrivacyModal", new NativeBridgeListener() {
            public String onMessageReceived(String message) {
                Meldelio.getPrivacyManager().openModal();
                return "true";
            }
        });

        this.builtInListeners.put("setPrivacyConsentData", new NativeBridgeListener() {
            public String onMessageReceived(String message) {
                Meldelio.getPrivacyManager().setConsentData(message);
                return "true";
            }
        });

        this.builtInListeners.put("setPrivacyVendorConsents", new NativeBridgeListener() {
            public String onMessageReceived(String message) {
                Meldelio.getPrivacyManager().setVendorConsents(message);
                return "true";
            }
        });

        this.builtInListeners.put("init", new NativeBridgeListener() {
            public String onMessageReceived(String message) {
                Meldelio.getNetworkManager().onJavascriptReady2();
                return "true";
            }
        });
    }

    /**
     * This method is used to unregister an external listener.
     *
     * @param call The case sensitive call name of the NativeBridgeListener to unregister
     */
    public void unregisterListener(String call) {
        this.registeredListeners.remove(call);
    }

    @JavascriptInterface
    public String call(String call) {
        return dispatch(call, null);
    }

    @JavascriptInterface
    public String call(String call, String message) {
        return dispatch(call, message);
    }

    /**
     * Allows for the registration of an external listener, which can then be invoked in the case of a specific call.
     * Use hasListener to determine whether the call has already been registered or is a built-in call.
     *
     * @param call     The case sensitive call name that will trigger this handler
     * @param listener An instance of NativeBridgeListener to handle the call
     */
    public void registerListener(String call, NativeBridgeListener listener) {
        this.registeredListeners.put(call, listener);
    }

    /**
     * Returns a boolean value which indicates whether a NativeBridgeListener is currently registered for a given
     * case-sensitive call name.
     *
     * @param call The case-sensitive call name to check for a NativeBridgeListener
     * @return true if a handler is registered
     */
    public boolean hasListener(String call) {
        return this.builtInListeners.containsKey(call) || this.registeredListeners.containsKey(call);
    }

    /**
     * Internal dispatch method for relaying the incoming call to the correct handler if it is defined.
     *
     * @param call    The case sensitive call name of the target NativeBridgeListener
     * @param message The message passed to the listener by calling call
     * @return The result of the listener, or an empty string if no listener is registered for the call
     */
    public final String dispatch(String call, String message) {
        NativeBridgeListener builtIn = builtInListeners.get(call);
        if (builtIn != null) return builtIn.onMessageReceived(message);

        NativeBridgeListener registered = registeredListeners.get(call);
        if (registered != null) return registered.onMessageReceived(message);

        return "";
    }

}
