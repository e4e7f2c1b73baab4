/*
 * Lists preferences in a RecyclerView, picking a row kind from the runtime type of each
 * preference's selected value and building that row through ViewHolderFactories. Assigning
 * galnoNia does not refresh the list, so callers must notify the adapter themselves.
 */
package app.galnonia

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.Preference

internal class GalnoNiaAdapter(initialGalnoNia: List<Preference<*>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var galnoNia = initialGalnoNia
        set(value) {
            field = value
        }

    override fun getItemCount(): Int = this.galnoNia.size

    override fun getItemViewType(position: Int): Int {
        val e = this.galnoNia[position]
        // 0: switch for boolean values, 1: spinner for all others
        return if (e.selectedValue is Boolean) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts are unchecked; the view type from getItemViewType makes the holder and the
        // preference agree on the value type.
        val h = holder as ConfigVarHolder<Any>
        val e = this.galnoNia[position] as Preference<Any>
        h.bind(e)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val factory = ViewHolderFactories.factories[viewType]
        if (factory != null)
            return factory(parent)
        throw IllegalArgumentException("Unknown viewType: $viewType")
    }
}
