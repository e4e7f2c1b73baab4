package ds.shape.dk.pam.actions.user;

/**
 * Holds a card number and the barcode number formed by prefixing it with a fixed string, e.g.
 * "123" gives "8006123".
 */
public class PlayCard {
    public final String cardNumber;
    public final String barcodeNumber;

    private static final String barcodePrefix = "8006";

    public PlayCard(String cardNumber) {
        this.cardNumber = cardNumber;
        this.barcodeNumber = barcodePrefix + cardNumber;
    }
}
