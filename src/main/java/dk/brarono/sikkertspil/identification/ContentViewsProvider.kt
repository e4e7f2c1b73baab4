/*
 * Looks up the screen's five content views in the listed order on every call. requireView throws
 * if the fragment has no view yet.
 */
package dk.brarono.sikkertspil.identification

import android.view.View
import ds.danskespil.sikkertspil.R

internal class ContentViewsProvider(private val fragment: IdentificationFragment) : () -> List<View> {
    override fun invoke(): List<View> = mutableListOf<View>(
        fragment.requireView().findViewById(com.meldelio.R.id.title),
        fragment.requireView().findViewById(R.id.subtitle),
        fragment.requireView().findViewById(R.id.play_card_container),
        fragment.requireView().findViewById(R.id.username),
        fragment.requireView().findViewById(R.id.age)
    )
}
