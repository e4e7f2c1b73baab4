/*
 * Finds the nudge container in the fragment's view on each call; requireView throws when the view
 * has not been created.
 */
package dk.brarono.sikkertspil.identification

import android.view.View
import ds.danskespil.sikkertspil.R

internal class NudgeContainerProvider(private val fragment: IdentificationFragment) : () -> View {
    override fun invoke(): View = fragment.requireView().findViewById(R.id.nudge_container)
}
