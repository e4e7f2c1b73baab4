package dk.brarono.sikkertspil.identification

internal class ShowSecondaryMessageAction(
    private val fragment: IdentificationFragment,
    private val message: IdentificationScreenState.VerifiedUserInfo
) : () -> Unit {
    /**
     * The QR code shown enlarged is the barcode number from the suspended card's play card info.
     */
    override fun invoke() = IdentificationFragment.onQrCodeScanned(fragment, message.playCardUserInfo.barcodeNumber)
}
