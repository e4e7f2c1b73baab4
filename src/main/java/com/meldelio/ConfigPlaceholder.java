package com.meldelio;

/**
 * A placeholder for a packaged configuration.
 */
public class ConfigPlaceholder {

}
