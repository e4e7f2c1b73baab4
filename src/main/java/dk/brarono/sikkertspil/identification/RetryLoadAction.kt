package dk.brarono.sikkertspil.identification

internal class RetryLoadAction(private val fragment: IdentificationFragment) : () -> Unit {
    /**
     * This only delegates to retryLoad; it does nothing else.
     */
    override fun invoke() {
        fragment.retryLoad()
    }
}
