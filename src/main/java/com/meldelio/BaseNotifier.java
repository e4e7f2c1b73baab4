package com.meldelio;

abstract public class BaseNotifier {
    public boolean mStarted = false;

    public void initialize() {
    }

    public boolean isStarted() {
        return this.mStarted;
    }

    public void start() {
        // initialize() is called only on the change to started; repeated start() calls do nothing.
        if (!this.mStarted) {
            this.mStarted = true;
            initialize();
        }
    }
}
