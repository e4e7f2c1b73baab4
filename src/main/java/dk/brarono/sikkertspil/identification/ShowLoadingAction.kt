package dk.brarono.sikkertspil.identification

internal class ShowLoadingAction(private val fragment: IdentificationFragment) : () -> Unit {
    /**
     * This only delegates; the fragment decides how loading looks.
     */
    override fun invoke() = fragment.showLoading()
}
