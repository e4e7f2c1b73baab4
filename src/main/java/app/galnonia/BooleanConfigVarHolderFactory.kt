/*
 * Builds a BooleanConfigVarHolder from the boolean row layout, inflated against the parent but not
 * attached to it.
 */
package app.galnonia

import android.view.LayoutInflater
import android.view.ViewGroup
import ds.danskespil.sikkertspil.R

internal object BooleanConfigVarHolderFactory : (ViewGroup) -> ConfigVarHolder<*> {
    override fun invoke(parent: ViewGroup): ConfigVarHolder<*> =
        BooleanConfigVarHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_configvar_boolean, parent, false))
}
