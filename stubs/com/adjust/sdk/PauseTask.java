// Stand-in for Adjust's pause task (Adjust SDK, not served): records the pause.
package com.adjust.sdk;

public final class PauseTask implements Runnable {

    private final AdjustInstance.ActivityHandler handler;

    public PauseTask(AdjustInstance.ActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        synchronized (handler.lifecycleCalls) {
            handler.lifecycleCalls.add("pause");
        }
    }
}
