package dk.brarono.sikkertspil.identification

/**
 * A tap on a card shown from the stored validation flag shows its QR code enlarged.
 */
internal class DeactivatedCardClickListener(
    private val fragment: IdentificationFragment,
    private val state: IdentificationScreenState.UserInfoWithFlag
) : () -> Unit {
    override fun invoke() = IdentificationFragment.onQrCodeScanned(fragment, state.userInfo.barcodeNumber)
}
