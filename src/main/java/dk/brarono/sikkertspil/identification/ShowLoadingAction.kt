package dk.brarono.sikkertspil.identification

internal class ShowLoadingAction(private val fragment: IdentificationFragment) : () -> Unit {
    /**
     * This only delegates; the fragment opens the reactivation, logging in first when needed.
     */
    override fun invoke() = IdentificationFragment.openReactivate(fragment)
}
