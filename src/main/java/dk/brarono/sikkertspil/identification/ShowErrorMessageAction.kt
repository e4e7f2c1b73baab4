package dk.brarono.sikkertspil.identification

internal class ShowErrorMessageAction(
    private val fragment: IdentificationFragment,
    private val state: IdentificationScreenState.UserInfoWithState
) : () -> Unit {
    /**
     * The QR code shown enlarged is the barcode number of the active card's play card info.
     */
    override fun invoke() = IdentificationFragment.onQrCodeScanned(fragment, state.playCardUserInfo.barcodeNumber)
}
