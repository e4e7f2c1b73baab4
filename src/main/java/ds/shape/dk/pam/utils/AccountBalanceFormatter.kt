/*
 * Formats BigDecimal amounts as Danish kroner in Danish locale style, building the currency and
 * formatter lazily on first use.
 */
package ds.shape.dk.pam.utils

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class AccountBalanceFormatter {

    private val currency: Currency by lazy { Currency.getInstance("DKK") }

    private val twoDecimalCurrencyNumberFormat : NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale("da", "dk")).apply {
            this.currency = this@AccountBalanceFormatter.currency
            // Equal bounds force exactly two decimals, padding whole amounts and rounding longer
            // ones.
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }
    }

    fun format(number: BigDecimal): String = twoDecimalCurrencyNumberFormat.format(number)
}
