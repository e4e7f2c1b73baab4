/*
 * Countries that setCountry maps to an app package name.
 */
package app.mobilepay;

public enum Country {
    DENMARK,
    FINLAND
}
