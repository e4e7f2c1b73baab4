package dk.brarono.sikkertspil.identification

/**
 * A tap on a suspended card shows its QR code enlarged.
 */
internal class SuspendedCardClickListener(
    private val fragment: IdentificationFragment,
    private val state: IdentificationScreenState.VerifiedUserInfo
) : () -> Unit {
    override fun invoke() = IdentificationFragment.onQrCodeScanned(fragment, state.playCardUserInfo.barcodeNumber)
}
