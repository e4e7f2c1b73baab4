package app.galnonia

import android.view.ViewGroup

internal object ViewHolderFactories {
    /**
     * Keys must match the view types returned by GalnoNiaAdapter.getItemViewType.
     */
    val factories: Map<Int, (ViewGroup) -> ConfigVarHolder<*>> = mapOf(
        0 to BooleanConfigVarHolderFactory,
        1 to NestedConfigVarHolderFactory
    )
}
