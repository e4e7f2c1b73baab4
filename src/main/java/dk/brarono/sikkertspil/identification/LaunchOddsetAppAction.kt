/*
 * Starts the launch activity of that package when one exists; when the package manager returns no
 * launch intent, nothing happens.
 */
package dk.brarono.sikkertspil.identification

internal class LaunchOddsetAppAction(private val fragment: IdentificationFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireContext().packageManager
            .getLaunchIntentForPackage("ds.danskespil.oddset")
            ?.let { fragment.startActivity(it) }
    }
}
