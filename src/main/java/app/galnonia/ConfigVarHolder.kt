/*
 * Base row holder that renders one typed preference when the adapter binds it.
 */
package app.galnonia

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config3.Preference

internal abstract class ConfigVarHolder<T : Any>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(preference: Preference<T>)
}
