package dk.brarono.sikkertspil.identification

internal class ShowErrorMessageAltAction(
    private val fragment: IdentificationFragment,
    private val state: IdentificationState.Pending
) : () -> Unit {
    /**
     * The text shown is the barcode number from the Pending state's play card info.
     */
    override fun invoke() = fragment.showErrorMessage(message = state.playCardUserInfo.barcodeNumber)
}
