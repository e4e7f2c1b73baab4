/*
 * Feeds a RecyclerView with section headers and settings rows from the mutable items list,
 * choosing a layout for each entry type and binding it. Two adapter-wide flags, loginDataExists
 * and autologin, drive the switches of the PIN, fingerprint and auto-login rows, while custom rows
 * read their own isActivated value. Tapping a row asks the listener for the new state, and the
 * listener's callback writes that state back into the switch and the list.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import ds.shape.dk.pam.R
import ds.shape.dk.pam.actions.listeners.OnAppSettingOptionsListener

class AppSettingsAdapter(val items: MutableList<AppSettingsRecyclerItem>,
                         var loginDataExists: Boolean,
                         var autologin: Boolean,
                         val openInfoDialog: (String, View, IntArray) -> Unit,
                         val listener: OnAppSettingOptionsListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; only the
     * option code is tested there, so any other value gets the header layout.
     */
    private val TYPE_APP_SETTINGS_HEADER = 2
    private val TYPE_APP_SETTINGS_OPTION = 1

    class AppSettingsOptionViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    class AppSettingsHeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AppSettingsRecyclerItem.Header -> TYPE_APP_SETTINGS_HEADER
            is AppSettingsRecyclerItem.Item -> TYPE_APP_SETTINGS_OPTION
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is AppSettingsRecyclerItem.Header -> setAppSettingHeader(holder, item)
            is AppSettingsRecyclerItem.Item -> setAppSettingsOptionData(holder, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        if (viewType == TYPE_APP_SETTINGS_OPTION) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ds_shape_dk_pam_login_list_item, parent, false)
            viewHolder = AppSettingsOptionViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ds_shape_dk_pam_settings_header_item, parent, false)
            viewHolder = AppSettingsHeaderViewHolder(view)
        }

        return viewHolder
    }

    /**
     * This setter and updateState only store the flag; rows already on screen show the new value
     * the next time they are bound, such as after notifyDataSetChanged.
     */
    fun updateAutoLoginState(autologin: Boolean) {
        this.autologin = autologin
    }

    fun updateState(loginDataExists: Boolean) {
        this.loginDataExists = loginDataExists
    }

    private fun setAppSettingHeader(holder: RecyclerView.ViewHolder, item: AppSettingsRecyclerItem.Header) {
        // A null header resource leaves the text view as it is.
        item.headerResId?.let { headerResId ->
            (holder as AppSettingsHeaderViewHolder).view.findViewById<TextView>(R.id.header_item_text).setText(headerResId)
        }
    }

    private fun setAppSettingsOptionData(holder: RecyclerView.ViewHolder, item: AppSettingsRecyclerItem.Item) {
        val viewHolder = holder as AppSettingsOptionViewHolder

        viewHolder.view.findViewById<ImageView>(R.id.login_item_image).setImageResource(item.imageResId)
        viewHolder.view.findViewById<TextView>(R.id.login_item_name).setText(item.nameResId)

        // PIN code and fingerprint switches mirror whether login data exists, not the row's own
        // isActivated value.
        if (item.appSettingsItemTag == AppSettingsItemTag.PIN_CODE || item.appSettingsItemTag == AppSettingsItemTag.FINGERPRINT) {
            viewHolder.view.findViewById<SwitchCompat>(R.id.login_item_switch).isChecked = loginDataExists
        }

        if (item.appSettingsItemTag == AppSettingsItemTag.AUTO_LOGIN) {
            // Auto-login is disabled without login data and shows as checked only when both flags
            // are true, so autologin true with no login data shows unchecked.
            viewHolder.view.isEnabled = loginDataExists
            viewHolder.view.findViewById<SwitchCompat>(R.id.login_item_switch).isChecked = autologin && loginDataExists
        }

        if (item.appSettingsItemTag == AppSettingsItemTag.CUSTOM_OPTION) {
            viewHolder.view.findViewById<SwitchCompat>(R.id.login_item_switch).isChecked = item.isActivated

            // The info icon gets a click handler only when the row has both an icon and its own
            // listener.
            if (item.infoIconResId != null && item.onAppSettingOptionsListener != null) {
                viewHolder.view.findViewById<ImageView>(R.id.app_settings_info_icon)
                        .setOnClickListener { item.onAppSettingOptionsListener.onAppSettingInfoClick() }
            }
        }

        // The info icon image is set for every tag that supplies one, not only for custom options.
        item.infoIconResId?.let {
            viewHolder.view.findViewById<ImageView>(R.id.app_settings_info_icon).setImageResource(it)
        }

        // The listener decides on the toggled state and reports the result through the callback
        viewHolder.view.setOnClickListener {
            val switch = viewHolder.view.findViewById<SwitchCompat>(R.id.login_item_switch)
            // The requested state is the opposite of what the switch shows now, so a checked
            // switch asks for false.
            val isActive = !switch.isChecked
            listener.onAppSettingOptionActivated(item, isActive) {
                viewHolder.view.findViewById<SwitchCompat>(R.id.login_item_switch).isChecked = it
                // The row is replaced by a copy carrying the confirmed state, found by equality
                // with the item captured at bind time, and then the whole list is redrawn.
                items[items.indexOf(item)] = item.copy(isActivated = it)
                notifyDataSetChanged()
            }
        }

    }
}
