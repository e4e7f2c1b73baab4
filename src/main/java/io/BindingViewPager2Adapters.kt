package io

import androidx.viewpager2.widget.ViewPager2
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * The ViewPager2 binding adapter of the bindingcollectionadapter library (its viewpager2 part,
 * which is not served here): shows [items] in [viewPager] with the layouts [itemBinding] picks.
 */
object BindingViewPager2Adapters {

    /**
     * Keeps the pager's adapter when it is already a binding adapter and hands it the new binding
     * and items.
     */
    @JvmStatic
    fun <T> setAdapter(viewPager: ViewPager2, itemBinding: ItemBinding<in T>?, items: List<T>?) {
        requireNotNull(itemBinding) { "itemBinding must not be null" }
        @Suppress("UNCHECKED_CAST")
        val oldAdapter = viewPager.adapter as? BindingRecyclerViewAdapter<T>
        val adapter = oldAdapter ?: BindingRecyclerViewAdapter<T>()
        adapter.setItemBinding(itemBinding)
        adapter.setItems(items)
        if (oldAdapter !== adapter) {
            viewPager.adapter = adapter
        }
    }
}
