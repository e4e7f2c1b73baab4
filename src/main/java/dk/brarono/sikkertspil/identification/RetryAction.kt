package dk.brarono.sikkertspil.identification

internal class RetryAction(private val fragment: IdentificationFragment) : () -> Unit {
    /**
     * Calls retryLoad directly and returns its result.
     */
    override fun invoke() = fragment.retryLoad()
}
