package itembinding

import androidx.annotation.LayoutRes
import ds.shape.dk.pam.BR
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

/**
 * Picks each item's layout by the item's class; the item is bound to the layout's viewModel
 * variable.
 */
class ItemObservable<T> : OnItemBind<T> {

    private val layouts = LinkedHashMap<Class<*>, Int>()

    /**
     * Items of [itemClass] and its subclasses are shown with [layout]; the first registered class
     * that fits an item wins.
     */
    fun register(@LayoutRes layout: Int, itemClass: Class<out T>) {
        layouts[itemClass] = layout
    }

    override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: T) {
        val layout = layouts.entries.firstOrNull { it.key.isInstance(item) }?.value
            ?: throw IllegalArgumentException("No layout registered for $item")
        itemBinding.set(BR.viewModel, layout)
    }
}
