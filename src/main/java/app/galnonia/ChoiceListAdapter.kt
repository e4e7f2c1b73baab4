/*
 * Feeds a Spinner with one preference's options, showing each option's label next to the group
 * name they all share; an item's position is also its id.
 */
package app.galnonia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.config3.ValueOption
import ds.danskespil.sikkertspil.R

internal class ChoiceListAdapter(
    private val groupName: String,
    private val items: List<ValueOption<*>>
) : BaseAdapter() {
    override fun getCount(): Int = this.items.size

    override fun getItem(position: Int): Any = this.items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * A recycled convertView is reused as it is; parent is dereferenced only when a new row has to
     * be inflated, and there the !! throws if parent is null.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = this.items[position]
        val view = convertView
            ?: LayoutInflater.from(parent!!.context).inflate(R.layout.item_configvalue, parent, false)

        val textName = view.findViewById<TextView>(R.id.textName)
        textName.text = item.label
        val textParentName = view.findViewById<TextView>(R.id.textParentName)
        textParentName.text = this.groupName
        return view
    }
}
