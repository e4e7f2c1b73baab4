/*
 * Contract for opening a play card in a loyalty wallet, given its number and a Context to launch
 * from.
 */
package app.loyalty

import android.content.Context

interface LoyaltyLauncher {

    fun openLoyaltyCard(context: Context, playCardNumber: String)
}
