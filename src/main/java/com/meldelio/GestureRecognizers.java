package com.meldelio;

import com.meldelio.model.MeldelioGestureRecognizer;

/**
 * The SDK's gesture recognizers.
 */
public final class GestureRecognizers {

    private GestureRecognizers() {
    }

    /**
     * @return A recognizer of a four-finger touch.
     */
    public static MeldelioGestureRecognizer getFourFingerGestureRecognizer() {
        return new MeldelioGestureRecognizer(4);
    }
}
