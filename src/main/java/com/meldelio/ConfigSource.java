package com.meldelio;

/**
 * The source of the application configuration.
 */
public enum ConfigSource {
    /**
     * Tells configuration listeners where the applied configuration came from.
     */
    DIRECT,
    PERSISTENT_STORAGE,
    SERVER,
    ERROR
}
