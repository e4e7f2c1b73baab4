// Stand-in for Adjust's pause task (Adjust SDK, not served), under the name the code uses: records the pause.
package com.adjust.sdk;

public final class l_2 implements Runnable {

    private final a0_2.Handler handler;

    public l_2(a0_2.Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        synchronized (handler.lifecycleCalls) {
            handler.lifecycleCalls.add("pause");
        }
    }
}
