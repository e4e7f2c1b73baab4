package dk.brarono.sikkertspil.identification

/**
 * The button under a card shown from the stored validation flag: reactivation when the card was
 * found blocked, otherwise the QR scanner.
 */
internal class DeactivatedCardPrimaryAction(
    private val fragment: IdentificationFragment,
    private val state: IdentificationScreenState.UserInfoWithFlag
) : () -> Unit {
    override fun invoke() {
        if (state.validated) {
            IdentificationFragment.openReactivate(fragment)
        } else {
            OpenQrScannerAction(fragment).invoke()
        }
    }
}
