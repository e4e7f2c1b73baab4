/*
 * Builds a NestedConfigVarHolder from the spinner row layout, inflated against the parent but not
 * attached to it.
 */
package app.galnonia

import android.view.LayoutInflater
import android.view.ViewGroup
import ds.danskespil.sikkertspil.R

internal object NestedConfigVarHolderFactory : (ViewGroup) -> ConfigVarHolder<*> {
    override fun invoke(parent: ViewGroup): ConfigVarHolder<*> =
        NestedConfigVarHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_configvar, parent, false))
}
