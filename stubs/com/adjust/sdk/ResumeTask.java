// Stand-in for Adjust's resume task (Adjust SDK, not served): records the resume.
package com.adjust.sdk;

public final class ResumeTask implements Runnable {

    private final AdjustInstance.ActivityHandler handler;

    public ResumeTask(AdjustInstance.ActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        synchronized (handler.lifecycleCalls) {
            handler.lifecycleCalls.add("resume");
        }
    }
}
