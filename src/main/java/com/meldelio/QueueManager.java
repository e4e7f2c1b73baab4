package com.meldelio;

import java.util.LinkedList;

/**
 * Holds the scripts for the tag container until its javascript is ready, then hands them to the web view bridge in
 * order. At most the configuration's maxQueue wait; the oldest go first.
 */
public class QueueManager {

    public final LinkedList<JsEvalRequest<?>> queue = new LinkedList<>();

    /**
     * Queues a script that is run as it stands, with no result.
     */
    public void enqueue(String script) {
        enqueue(new JsEvalRequest<Object>(script, null, null, false));
    }

    public void enqueue(JsEvalRequest<?> request) {
        synchronized (queue) {
            queue.add(request);
            int maxQueue = Meldelio.getConfigurationManager().getConfig().getMaxQueue();
            while (queue.size() > maxQueue) {
                JsEvalRequest<?> dropped = queue.removeFirst();
                Logger.warn(String.format("The queue is full; dropped %s.", dropped.getRawScript()));
            }
        }
        processQueue();
    }

    /**
     * Runs the waiting scripts, oldest first, once the container's javascript is ready.
     */
    public void processQueue() {
        WebViewBridge bridge = Meldelio.getNetworkManager();
        while (bridge.isJavascriptReady()) {
            JsEvalRequest<?> request;
            synchronized (queue) {
                request = queue.poll();
            }
            if (request == null) {
                return;
            }
            bridge.evaluateResult(request);
        }
    }
}
