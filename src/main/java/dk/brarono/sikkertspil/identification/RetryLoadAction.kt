package dk.brarono.sikkertspil.identification

internal class RetryLoadAction(private val fragment: IdentificationFragment) : () -> Unit {
    /**
     * This only delegates to openForgotPincode; it does nothing else.
     */
    override fun invoke() {
        IdentificationFragment.openForgotPincode(fragment)
    }
}
