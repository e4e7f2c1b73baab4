package com.meldelio;

/**
 * The SDK's version.
 */
public final class Version {

    private static final String LABEL = "1.0.0";

    private Version() {
    }

    /**
     * @return The version label sent with the configuration and tag container requests.
     */
    public static String getLabel() {
        return LABEL;
    }
}
