package dk.brarono.sikkertspil.identification

/**
 * The button under a suspended card opens the reactivation page, logging in first when needed.
 */
internal class SuspendedCardPrimaryAction(private val fragment: IdentificationFragment) : () -> Unit {
    override fun invoke() = IdentificationFragment.openReactivate(fragment)
}
