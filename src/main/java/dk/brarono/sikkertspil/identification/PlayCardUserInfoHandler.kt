/*
 * Opens the loyalty card for the given play card. It goes through the loyaltyLauncher value from
 * the base activity's injector and uses the card's barcode number as the play card number.
 */
package dk.brarono.sikkertspil.identification

import app.onboarding.view.PlayCardUserInfo

internal class PlayCardUserInfoHandler(private val fragment: IdentificationFragment) :
    (PlayCardUserInfo) -> Unit {
    override fun invoke(playCardUserInfo: PlayCardUserInfo) = fragment
        .requireBaseActivity().appInjector.loyaltyLauncher.value
        .openLoyaltyCard(context = fragment.requireContext(), playCardNumber = playCardUserInfo.barcodeNumber)
}
