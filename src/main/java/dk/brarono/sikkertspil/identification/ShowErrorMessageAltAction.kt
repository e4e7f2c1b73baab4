package dk.brarono.sikkertspil.identification

internal class ShowErrorMessageAltAction(
    private val fragment: IdentificationFragment,
    private val state: IdentificationScreenState.UserInfoWithFlag
) : () -> Unit {
    /**
     * The QR code shown enlarged is the barcode number from the stored card's play card info.
     */
    override fun invoke() = IdentificationFragment.onQrCodeScanned(fragment, state.playCardUserInfo.barcodeNumber)
}
