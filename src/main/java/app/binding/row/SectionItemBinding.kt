/*
 * Binds a ProductItem to a section row whose frame, content area and icon share one click handler.
 * Three dirty bits drive executeBindings: 0x1 from a change on the observable list at local field
 * 0, 0x2 from setVariable and 0x4 from invalidateAll. Any bit drops that list registration. Only
 * 0x2 or 0x4 refresh the handler's item and reattach the listeners.
 */
package app.binding.row

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseDataBinding
import items.ProductItem

/**
 * Data binding for a product section row.
 */
class SectionItemBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    mapBindings: Array<Any?>) : BaseDataBinding(bindingComponent, root, 1) {
    var clickHandler: ClickHandler? = null
    var mDirtyFlags = -1L

    val frame: FrameLayout
    val content: LinearLayout
    val icon: ImageView

    /**
     * Maps four views; the RecyclerView at index 2 has its tag cleared but is not kept as a field.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null))

    init {
        this.frame = mapBindings[0] as FrameLayout
        this.frame.setTag(null)
        this.content = mapBindings[1] as LinearLayout
        this.content.setTag(null)
        (mapBindings[2] as RecyclerView).setTag(null)
        this.icon = mapBindings[3] as ImageView
        this.icon.setTag(null)
        setRootTag(root)
        // Replaces the initial -1 with 4, so the first pass takes the full path.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll(){
        synchronized(this) {
            mDirtyFlags = 4
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // Local field 0 is the only observed slot; any other id returns false and causes no
        // rebind.
        when (localFieldId) {
            0 -> {
                return onChangeData(observable as androidx.databinding.ObservableList<*>?, fieldId)
            }
        }
        return false
    }
    private fun onChangeData(Data: androidx.databinding.ObservableList<*>?, fieldId: Int): Boolean {
        // Only field id 0 sets bit 0x1; other field ids on the list are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // 7 is the id of the bound variable
        if (7 == variableId) {
            this.data = variable as ProductItem?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(7)
            super.requestRebind()
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val Data = this.data as ProductItem?
        val changed = dirtyFlags and 0x7L
        var clickHandler: ClickHandler? = null
        if (changed != 0L) {
            // Passing null to updateRegistration removes any listener on local field 0, so later
            // list changes no longer reach onChangeData.
            updateRegistration(0, null as androidx.databinding.ObservableList<*>?)
            if ((dirtyFlags and 0x6L) != 0L && Data != null) {
                clickHandler = this.clickHandler
                if (clickHandler == null) {
                    clickHandler = ClickHandler()
                    this.clickHandler = clickHandler
                }
                clickHandler.item = Data
            }
        }
        // When Data is null, clickHandler is still null here, so all three views lose their click
        // listener.
        if ((dirtyFlags and 0x6L) != 0L) {
            this.frame.setOnClickListener(clickHandler)
            this.content.setOnClickListener(clickHandler)
            this.icon.setOnClickListener(clickHandler)
        }
    }

    class ClickHandler : View.OnClickListener {
        var item: ProductItem? = null

        override fun onClick(view: View) {
            item!!.javaClass
        }

    }

}
