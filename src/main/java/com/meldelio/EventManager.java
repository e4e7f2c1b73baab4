/*
 * Turns each SDK event into a JSON object of class name, method and string arguments, then queues
 * a script that passes it to the container. When the bridge is not yet ready, events collect in
 * pendingEvents, and processEvents must be called to send them.
 */
package com.meldelio;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the SDK's events (a method of an object and its arguments) to the tag container's
 * {@code Bootstrapper.mobile.event}; events before the container's javascript is ready wait, in order.
 */
public class EventManager {

    public final List<MethodCall> pendingEvents = new ArrayList<>();

    public void dispatchEvent(Object target, String methodName, Object[] arguments) {
        MethodCall call = new MethodCall(target, methodName, null, arguments);
        // Requires a started SDK, because the network manager is null before initialize.
        if (Meldelio.getNetworkManager().isJavascriptReady()) {
            send(call);
        } else {
            synchronized (pendingEvents) {
                pendingEvents.add(call);
            }
        }
    }

    /**
     * Sends the waiting events, oldest first.
     */
    public void processEvents() {
        List<MethodCall> events;
        // The list is copied and cleared under the lock and sent outside it, so an event
        // dispatched meanwhile is neither lost nor sent twice.
        synchronized (pendingEvents) {
            events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }
        for (MethodCall call : events) {
            send(call);
        }
    }

    private void send(MethodCall call) {
        JSONObject event = new JSONObject();
        try {
            // Only the target's class name is sent, and JSON null stands for a null target.
            event.put("class", call.getTarget() != null ? call.getTarget().getClass().getName() : JSONObject.NULL);
            event.put("method", call.getMethodName());
            JSONArray arguments = new JSONArray();
            if (call.getArguments() != null) {
                for (Object argument : call.getArguments()) {
                    // Each argument is reduced to its toString, so {"a", null} becomes ["a",null].
                    arguments.put(argument != null ? argument.toString() : JSONObject.NULL);
                }
            }
            event.put("args", arguments);
        } catch (JSONException e) {
            Logger.error("Unable to create the event JSON object.", e);
            // An event that can't be built is logged and dropped.
            return;
        }
        // The guard lets a container that lacks the function ignore the event.
        Meldelio.getQueueManager().enqueue(String.format(
                "if (Bootstrapper.mobile.event) { Bootstrapper.mobile.event(%s); }", event));
    }
}
