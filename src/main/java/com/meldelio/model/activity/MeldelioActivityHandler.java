package com.meldelio.model.activity;

import com.meldelio.Meldelio;
import com.meldelio.Logger;

/**
 * Class designed to provide consistent access to core SDK services
 */
public class MeldelioActivityHandler {

    /**
     * Generic handler for any Android life cycle event.
     * @param self The object on which the method was called.
     * @param methodName The method name.
     * @param parameters The method's arguments.
     */
    public static void onLifecycleMethod(Object self, String methodName, Object[] parameters) {
        // An Exception from evaluation is caught here, so it does not reach the caller's lifecycle
        // method. It is logged only when logging is enabled.
        try {
            // Evaluate the event
            Meldelio.evaluateEvent(self, methodName, parameters);
        } catch (Exception e) {
            if (Logger.isLoggingEnabled())
                Logger.logException(e);
        }
    }

}
