package dk.brarono.sikkertspil.identification

/**
 * The forgot-pincode link under an active card: logs in first when needed.
 */
internal class ActiveCardQrAction(private val fragment: IdentificationFragment) : () -> Unit {
    override fun invoke() = IdentificationFragment.openForgotPincode(fragment)
}
