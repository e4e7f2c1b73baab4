/*
 * Looks up the RecyclerView with id event_list_layout_content in the given ModulesView on each
 * call, returning null when the view has none.
 */
package modules

import androidx.recyclerview.widget.RecyclerView
import dk.brarono.danskespil.module.ui.ModulesView
import ds.danskespil.sikkertspil.R

class RecyclerViewProvider(private val view: ModulesView) : () -> RecyclerView? {

    override fun invoke() = view.findViewById<RecyclerView>(R.id.event_list_layout_content)
}
