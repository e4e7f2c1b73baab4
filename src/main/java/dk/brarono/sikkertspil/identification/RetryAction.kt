package dk.brarono.sikkertspil.identification

internal class RetryAction(private val fragment: IdentificationFragment) : () -> Unit {
    /**
     * Calls openForgotPincode directly and returns its result.
     */
    override fun invoke() = IdentificationFragment.openForgotPincode(fragment)
}
