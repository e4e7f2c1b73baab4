/*
 * Binds a RecyclerView of amount presets to a ListModel through pending flag bits: bit 1 when the
 * observed list in slot 0 reports a change, bit 2 when items are set, and bit 4 from
 * invalidateAll. executeBindings snapshots and clears the bits. Any of them hides the list, while
 * only bit 2 or bit 4 resets the adapter.
 */
package app.ui

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters
import models.ListModel

class AmountInputPresetsBindingImpl(
    bindingComponet: DataBindingComponent?,
    view: View,
): AmountInputPresetsBinding(
    bindingComponet,
    view,
    ViewDataBinding.mapBindings(bindingComponet, view, 1, null, null)[0] as RecyclerView
) {

    /**
     * -1 sets every bit, so bindings count as pending until the first executeBindings clears them.
     */
    private var pendingFlags: Long = -1L

    override fun setItems(items: ListModel?) {
        synchronized(this) {
            pendingFlags = pendingFlags.or(2)
        }
        // 7 is the id of the bound variable
        notifyPropertyChanged(7)
        requestRebind()
    }

    override fun setVariable(key: Int, value: Any?): Boolean {
        return when(7) {
            key -> {
                setItems(value as ListModel?)
                true
            }
            else -> false
        }
    }

    override fun onFieldChange(index: Int, value: Any?, status: Int): Boolean {
        return when (index) {
            0 -> {
                onChangeItemsContentList(value as androidx.databinding.ObservableList<*>?, status)
            }
            else -> false
        }
    }

    /**
     * Only status 0 marks bit 1 and returns true; any other status leaves the flags alone and
     * returns false.
     */
    private fun onChangeItemsContentList(items: androidx.databinding.ObservableList<*>?, status: Int): Boolean {
        return when (status) {
            0 -> {
                synchronized(this) {
                    pendingFlags = pendingFlags.or(1L)
                }
                true
            }
            else -> false
        }
    }

    init {
        recyclerView.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (pendingFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            pendingFlags = 4
        }
        requestRebind()
    }

    override fun executeBindings() {
        var flags: Long
        var visibility = View.VISIBLE
        synchronized(this) {
            flags = pendingFlags
            pendingFlags = 0L
        }
        // Example: flags 1 (list content changed) gives a nonzero result when masked with 7, so
        // bit 8 is added before the checks below.
        val isFlags = flags.and(7L)
        if (isFlags != 0L) {
            flags = flags.or(8L)
        }

        if (flags.and(16L) != 0L) {
            updateRegistration(0, null as androidx.databinding.Observable?)
        }

        if (flags.and(7L) != 0L) {
            flags = flags.or(32L)
            // Any pending change hides the list.
            visibility = View.GONE
        }

        // Mask 6 skips content-only changes: with flags 1 the adapter is kept and only the
        // visibility below is applied.
        if (flags.and(6L) != 0L) {
            BindingRecyclerViewAdapters.setAdapter<Any>(recyclerView, null, null, null, null, null, null)
            recyclerView.layoutManager
        }

        if (flags.and(7L) != 0L) {
            recyclerView.visibility = visibility
        }
    }
}
