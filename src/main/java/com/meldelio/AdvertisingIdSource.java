package com.meldelio;

/**
 * A source of the device's advertising ids; null means no id.
 */
public interface AdvertisingIdSource {
    String getPrimary();

    String getSecondary();
}
