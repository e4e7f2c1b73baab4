package dk.brarono.sikkertspil.identification

internal class ShowErrorMessageAction(
    private val fragment: IdentificationFragment,
    private val state: IdentificationState.LoggedOut
) : () -> Unit {
    /**
     * The text shown is the barcode number of the LoggedOut state's instance.
     */
    override fun invoke() = fragment.showErrorMessage(message = state.instance.barcodeNumber)
}
