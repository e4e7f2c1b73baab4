package com.meldelio.network;

/**
 * Answers one call that the tag container's javascript makes on the native bridge.
 */
public interface NativeBridgeListener {
    /**
     * @param message The call's message; may be null.
     * @return The answer handed back to the javascript.
     */
    String onMessageReceived(String message);
}
