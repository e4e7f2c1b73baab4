package dk.brarono.sikkertspil.identification

internal class ShowSecondaryMessageAction(
    private val fragment: IdentificationFragment,
    private val message: IdentificationState.LoggingIn
) : () -> Unit {
    /**
     * The text shown is the barcode number from the LoggingIn state's play card info.
     */
    override fun invoke() = fragment.showErrorMessage(message = message.playCardUserInfo.barcodeNumber)
}
