/*
 * Shows a non-Boolean preference as a spinner of its options, with a nested list of the
 * preferences bound to the selected option below it. Choosing a spinner item selects that index on
 * the preference, and the preference's option listeners then rebuild the nested list. The holder
 * remembers what it registered, so a recycled row can detach it first.
 */
package app.galnonia

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.config3.Preference
import app.config3.ValueOption
import ds.danskespil.sikkertspil.R

internal class NestedConfigVarHolder(view: View) : ConfigVarHolder<Any>(view) {
    private class SpinnerSelectionListener(private val preference: Preference<*>) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            this.preference.selectIndex(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    private val spinner = itemView.findViewById<Spinner>(R.id.spinnerConfigVar)
    private val nestedList = itemView.findViewById<RecyclerView>(R.id.recyclerViewGalnoNia)
    private val nestedContainer = itemView.findViewById<View>(R.id.viewNestedGalnoNia)
    private var boundPreference: Preference<Any>? = null
    private var boundListener: ((ValueOption<*>) -> Unit)? = null

    override fun bind(preference: Preference<Any>) {
        // Removes the listener left by the previous bind, so a reused row stops reacting to its
        // old preference.
        boundListener?.let { boundPreference?.optionListeners?.remove(it) }
        val choiceAdapter = ChoiceListAdapter(preference.key, preference.options)
        spinner.adapter = choiceAdapter
        spinner.setSelection(preference.selectedIndex)
        spinner.onItemSelectedListener = SpinnerSelectionListener(preference)

        // Bindings with fewer than two options are left out; when none remain, the nested
        // container is hidden.
        val listener: (ValueOption<*>) -> Unit = {
            val galnoNia = it.bindings.filter { option -> option.options.size > 1 }
            this.nestedContainer.isGone = galnoNia.isEmpty()
            nestedList.adapter = GalnoNiaAdapter(galnoNia)
        }
        listener(preference.selectedOption)
        preference.optionListeners.add(listener)
        boundPreference = preference
        boundListener = listener
    }
}
