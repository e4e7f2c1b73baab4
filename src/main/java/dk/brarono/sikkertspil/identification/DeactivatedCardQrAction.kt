package dk.brarono.sikkertspil.identification

/**
 * The forgot-pincode link under a deactivated card: logs in first when needed.
 */
internal class DeactivatedCardQrAction(private val fragment: IdentificationFragment) : () -> Unit {
    override fun invoke() = IdentificationFragment.openForgotPincode(fragment)
}
