package com.meldelio;

/**
 * Provides a packaged configuration; none by default.
 */
public class ConfigProvider {
    /**
     * Always null, so no packaged configuration is supplied.
     */
    public ConfigPlaceholder getConfig() {
        return null;
    }
}
