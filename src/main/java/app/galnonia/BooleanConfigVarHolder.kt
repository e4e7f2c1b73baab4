/*
 * Shows a Boolean preference as a row with its key and a switch; a tap anywhere on the row flips
 * the switch and writes the new choice back to the preference.
 */
package app.galnonia

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.config3.Preference
import ds.danskespil.sikkertspil.R

internal class BooleanConfigVarHolder(view: View) : ConfigVarHolder<Boolean>(view) {
    private val nameText: TextView = itemView.findViewById(R.id.textName)
    private val switchConfig: SwitchCompat = itemView.findViewById(R.id.switchConfigVar)

    override fun bind(preference: Preference<Boolean>) {
        this.nameText.text = preference.key
        this.switchConfig.isChecked = preference.selectedValue

        itemView.setOnClickListener {
            switchConfig.isChecked = !switchConfig.isChecked
            // Checked selects option index 0 and unchecked selects index 1, so the preference's
            // options must be ordered to match.
            preference.selectIndex(if (switchConfig.isChecked) 0 else 1)
        }
    }
}
