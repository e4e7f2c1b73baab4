package com.meldelio.model;

import android.view.MotionEvent;

/**
 * Recognizes a touch made with a given number of fingers at once.
 */
public class MeldelioGestureRecognizer {

    public final int fingers;

    public MeldelioGestureRecognizer(int fingers) {
        this.fingers = fingers;
    }

    /**
     * @return True when this touch event puts the recognizer's number of fingers on the screen.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == fingers;
    }
}
