package com.meldelio.model;

import com.meldelio.GestureRecognizers;

/**
 * This factory class allows you to get references to Meldelio Gesture Recognizers.
 */
public class MeldelioGestureRecognizerFactory {

    /**
     * A static pass-through to GestureRecognizers, so no factory instance is needed.
     */
    public static MeldelioGestureRecognizer getFourFingerGestureRecognizer() {
        return GestureRecognizers.getFourFingerGestureRecognizer();
    }

}
