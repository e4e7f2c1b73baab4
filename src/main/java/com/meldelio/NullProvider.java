package com.meldelio;

/**
 * This advertising provider always returns null values.
 */
public class NullProvider implements AdvertisingIdSource {

    /**
     * @return The null provider's primary id, always null.
     */
    @Override
    public String getPrimary() {
        // Callers get null rather than an empty string, so null must mean no id.
        return null;
    }

    /**
     * @return The null provider's secondary id, always null.
     */
    @Override
    public String getSecondary() {
        return null;
    }
}
