/*
 * Opens the MobilePay wallet's add-loyalty-card deep link for a card number, setting the SDK
 * country to Denmark on this instance's first call.
 */
package app.loyalty

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.mobilepay.Country
import app.mobilepay.MobilePaySdk

class MobilePayLoyaltyLauncher : LoyaltyLauncher {
    /**
     * Set after the first call, so setCountry runs once per launcher instance.
     */
    var initialized = false

    override fun openLoyaltyCard(context: Context, playCardNumber: String) {
        if (!initialized) {
            val sdk = MobilePaySdk.getInstance()
            synchronized(sdk) {
                sdk.setCountry(Country.DENMARK)
            }
            initialized = true
        }

        // Null when the MobilePay app is not installed or has no launcher activity; then nothing
        // is started.
        val intent =
            context.packageManager.getLaunchIntentForPackage(MobilePaySdk.getInstance().appPackage)
        intent?.let {
            it.action = Intent.ACTION_VIEW
            // Uri.encode keeps characters such as & or spaces in the number from breaking the
            // query string.
            it.data =
                Uri.parse("mobilepay://settings/wallet/loyalty/add?number=${Uri.encode(playCardNumber)}&id=36")
            context.startActivity(it)
        }
    }
}
