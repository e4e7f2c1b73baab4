/*
 * Two transaction kinds; setCountry refers only to RESERVE.
 */
package app.mobilepay;

public enum TransactionType {
    RESERVE,
    PARTIAL_CAPTURE
}
