// Stand-in for Adjust's resume task (Adjust SDK, not served), under the name the code uses: records the resume.
package com.adjust.sdk;

public final class h_2 implements Runnable {

    private final a0_2.Handler handler;

    public h_2(a0_2.Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        synchronized (handler.lifecycleCalls) {
            handler.lifecycleCalls.add("resume");
        }
    }
}
