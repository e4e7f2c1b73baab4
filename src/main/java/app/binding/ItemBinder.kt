/*
 * Keeps one data-binding view in step with a single item, inflating a new view only when the
 * item's layout or key changes. Callers set context, onBound and item, then call refresh. refresh
 * lets the ItemBinding pick a layout and variable for the item, compares the result with the
 * previous layout and the stored itemKey, then inflates if needed and binds the item. The new root
 * reaches the caller through onBound, and itemKey carries the item's identity over to the next
 * call.
 */
package app.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.list.KeyedItem
import app.model.Identifiable
import me.tatarka.bindingcollectionadapter2.ItemBinding

class ItemBinder<T>(val itemBinding: ItemBinding<T>) {
    var itemKey: String? = null
    var item: T? = null
    var context: Context? = null
    var binding: ViewDataBinding? = null
    var lifecycleOwner: LifecycleOwner? = null
    var onBound: ((view: View?) -> Unit)? = null

    fun refresh() {
        // refresh does nothing until both context and onBound are set.
        val context = context ?: return
        val callback = onBound ?: return

        val item = item
        // A null item resets the layout and variable ids to 0 and drops the binding, and onBound
        // receives null so the caller can remove the old view.
        if (item == null) {
            itemBinding.variableId(0)
            itemBinding.layoutRes(0)
            binding = null
            callback(null)
            return
        }

        // The layout is read before onItemBind so the check below can tell whether this item
        // picked a different layout.
        val itemLayout = itemBinding.layoutRes()
        itemBinding.onItemBind(0, item)

        val isLayoutDifferent = itemLayout != itemBinding.layoutRes()
        // Items that are neither KeyedItem nor Identifiable never count as a new identity. For
        // example, with itemKey null, a KeyedItem with key "a" differs, so a view is inflated.
        val isKeyDifferent = when (item) {
            is KeyedItem -> item.key != itemKey
            is Identifiable -> item.id != itemKey
            else -> false
        }

        // A new view is inflated only when the layout or the item's identity changed
        val rebind = isLayoutDifferent || isKeyDifferent

        if (rebind) {
            binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(context),
                itemBinding.layoutRes(),
                null,
                false,
                null
            )
        }

        binding?.run {
            setVariable(itemBinding.variableId(), item)
            setLifecycleOwner(this@ItemBinder.lifecycleOwner)
            executePendingBindings()

            // onBound fires only after an inflate; plain data updates reuse the same root.
            if (rebind) {
                callback(root)
            }
        }

        itemKey = when (item) {
            is KeyedItem -> item.key
            is Identifiable -> item.id
            else -> null
        }
    }
}
