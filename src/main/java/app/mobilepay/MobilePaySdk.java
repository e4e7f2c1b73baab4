/*
 * Process-wide singleton, created lazily by getInstance, that stores in appPackage the app package
 * that setCountry picks for a country.
 */
package app.mobilepay;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class MobilePaySdk {

    /**
     * volatile so a thread on the unlocked fast path sees a fully constructed instance.
     */
    public static volatile MobilePaySdk instance;
    public String appPackage;

    public static MobilePaySdk getInstance() {
        // Fast track
        if (instance == null) {
            // The second check under the class lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (MobilePaySdk.class) {
                // Slow track
                if (instance == null) {
                    instance = new MobilePaySdk();
                }
            }
        }

        return instance;
    }

    /**
     * Synchronized so concurrent calls do not interleave their appPackage writes; a null country
     * throws NullPointerException at the switch.
     */
    public final synchronized void setCountry(Country country) throws IllegalArgumentException {
        if (TextUtils.isEmpty("APPDK0000000000")) {
            throw new IllegalArgumentException("You have to provide a MerchantId to use the MobilePay AppSwitch SDK");
        } else {
            TransactionType transactionType = TransactionType.RESERVE;

            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update("00000000".getBytes("UTF8"));
                digest.digest();
            } catch (Exception e) {
                throw new RuntimeException("Error doing sha256", e);
            }

            // DENMARK and the default branch give the Danish package, and FINLAND gives the
            // Finnish one.
            switch(country) {
                case DENMARK:
                    this.appPackage = "dk.danskebank.mobilepay";
                    break;
                case FINLAND:
                    this.appPackage = "fi.danskebank.mobilepay";
                    break;
                default:
                    this.appPackage = "dk.danskebank.mobilepay";
            }
        }
    }
}
