/*
 * Data-binding class for a layout whose only bound view is a root FrameLayout. Pending work is
 * kept as bit flags in dirtyFlags, read and written under a lock on this object. setVariable and
 * invalidateAll set bits and request a rebind. executeBindings then takes a snapshot of the flags
 * and clears them. hasPendingBindings reports whether any bit is still set.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import drawer.DrawerState

class FrameLayoutBinding(
    bindingComponent: DataBindingComponent?,
    view: View
) : SimpleBinding(bindingComponent, view) {

    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before the init
     * block calls invalidateAll.
     */
    private var dirtyFlags: Long = -1L

    val frameLayout: FrameLayout

    init {
        // Asks mapBindings for one view, and slot 0 is cast to FrameLayout, so a root of any other
        // type throws ClassCastException here.
        val bindings = ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)
        val binding = bindings[0] as FrameLayout
        this.frameLayout = binding
        frameLayout.tag = null
        // The root tag is set only after the view's own tag is cleared, so the root is tagged with
        // this binding.
        setRootTag(view)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so right after invalidateAll the flags are exactly 2,
            // whatever was set before.
            dirtyFlags = 2L
        }
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return when (variableId) {
            // Variable id of the drawer loading state.
            7 -> {
                // The nullable cast accepts null, while a value of any other type throws
                // ClassCastException.
                val stateLoading = variable as DrawerState.Loading?
                synchronized(this) {
                    // OR keeps bits that are already pending; for example, 2 or 1 gives 3.
                    dirtyFlags = dirtyFlags or 1L
                }
                notifyPropertyChanged(7)
                super.requestRebind()
                return true
            }
            else -> false
        }
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        // Reading and resetting under one lock means a setVariable that races with this call
        // either lands before the reset and is cleared, or lands after it and stays pending.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        // The layout binds no expression to its root, so clearing the flags is all there is to do.
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean = false

}
