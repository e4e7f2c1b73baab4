package dk.brarono.sikkertspil.identification

/**
 * A tap on an active card shows its QR code enlarged.
 */
internal class ActiveCardClickListener(
    private val fragment: IdentificationFragment,
    private val state: IdentificationScreenState.UserInfoWithState
) : () -> Unit {
    override fun invoke() = IdentificationFragment.onQrCodeScanned(fragment, state.playCardUserInfo.barcodeNumber)
}
