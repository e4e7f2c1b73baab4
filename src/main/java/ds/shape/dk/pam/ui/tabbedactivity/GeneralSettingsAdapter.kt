/*
 * Shows a list of general settings in which Header items render as title rows and Option items as
 * labelled switch rows. getItemViewType picks the view type from each item's class, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then casts the holder to the
 * subclass for that type. Row clicks go to the onSettingsChanged callback. The new state comes
 * back through updateItem, or through updatePushOptionsList, which replaces the whole list.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import ds.shape.dk.pam.R
import ds.shape.dk.pam.ui.PamText

/** Adapter for general setting headers and options. */
internal class GeneralSettingsAdapter(
    private var items: List<GeneralSetting>,
    private val onSettingsChanged: (View, GeneralSetting.Option, Boolean) -> Unit
) : RecyclerView.Adapter<GeneralSettingsAdapter.GeneralSettingsViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * Anything that is not a Header is mapped to the option type, so the casts in onBindViewHolder
     * depend on this mapping staying in step with the item classes.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position] is GeneralSetting.Header -> TYPE_GENERAL_SETTING_HEADER
            else -> TYPE_GENERAL_SETTING_OPTION
        }
    }

    fun updateItem(item: GeneralSetting.Option, checked: Boolean) {
        // Only the first item with a matching id is used, and a matching Option is changed in
        // place. A Header match or no match changes nothing, but the list is redrawn anyway.
        when (val setting = items.find { it.id == item.id }) {
            is GeneralSetting.Option -> setting.checked = checked
            is GeneralSetting.Header -> {
            }
            null -> {
            }
        }
        notifyDataSetChanged()
    }

    fun updatePushOptionsList(pushOptions: List<GeneralSetting>) {
        // toMutableList gives the adapter its own list, so later changes to the caller's list do
        // not reach the adapter until this is called again.
        items = pushOptions.toMutableList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GeneralSettingsViewHolder, position: Int) {
        when (val item: GeneralSetting = items[position]) {
            is GeneralSetting.Header -> (holder as GeneralSettingsViewHolder.Header).bind(item)
            is GeneralSetting.Option -> (holder as GeneralSettingsViewHolder.Option).bind(item, onSettingsChanged)
        }
    }

    /**
     * Only the two type constants returned by getItemViewType are accepted; any other value
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralSettingsViewHolder = when (viewType) {
        TYPE_GENERAL_SETTING_HEADER -> GeneralSettingsViewHolder.Header(
            LayoutInflater.from(parent.context).inflate(R.layout.ds_shape_dk_pam_general_setting_header, parent, false)
        )
        TYPE_GENERAL_SETTING_OPTION -> GeneralSettingsViewHolder.Option(
            LayoutInflater.from(parent.context).inflate(R.layout.ds_shape_dk_pam_general_setting_item, parent, false)
        )
        else -> throw IllegalArgumentException("View type not supported in ${GeneralSettingsAdapter::class.simpleName}")
    }

    sealed class GeneralSettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class Header(view: View) : GeneralSettingsViewHolder(view) {
            fun bind(item: GeneralSetting.Header) {
                // PamText is either literal text or a string resource id, and each form needs its
                // own TextView setter.
                when (item.name) {
                    is PamText.Raw -> itemView.findViewById<TextView>(R.id.header).text = item.name.text
                    is PamText.ResId -> itemView.findViewById<TextView>(R.id.header).setText(item.name.resId)
                }
            }
        }

        class Option(view: View) : GeneralSettingsViewHolder(view) {

            fun bind(
                item: GeneralSetting.Option,
                onSettingsChanged: (View, GeneralSetting.Option, Boolean) -> Unit
            ) {
                // Holders are recycled, so every shown property is set again on each bind.
                itemView.findViewById<TextView>(R.id.textViewItemName).visibility = View.VISIBLE
                itemView.findViewById<SwitchCompat>(R.id.switchItem).isChecked = item.checked
                itemView.findViewById<SwitchCompat>(R.id.switchItem).isEnabled = item.isViewEnabled
                itemView.findViewById<TextView>(R.id.textViewItemName).isEnabled = item.isViewEnabled

                when (item.name) {
                    is PamText.Raw -> itemView.findViewById<TextView>(R.id.textViewItemName).text = item.name.text
                    is PamText.ResId -> itemView.findViewById<TextView>(R.id.textViewItemName)
                        .setText(item.name.resId)
                }

                // The state passed on click is captured when the item is bound
                val switchState = if (item.isViewEnabled) {
                    // Enabled rows report the opposite of the state just bound: with checked true,
                    // a click passes false. Disabled rows report the unchanged state.
                    !itemView.findViewById<SwitchCompat>(R.id.switchItem).isChecked
                } else {
                    itemView.findViewById<SwitchCompat>(R.id.switchItem).isChecked
                }

                // The whole row takes the click, and the switch is looked up from the clicked row
                // to be passed with the item.
                itemView.setOnClickListener {
                    val switchItem = it.findViewById<SwitchCompat>(R.id.switchItem)
                    onSettingsChanged(switchItem, item, switchState)
                }
            }
        }
    }
}
