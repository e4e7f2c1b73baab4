/*
 * Binds the service interruption row, which has an image view passed to ViewBindingBase plus a
 * frame, a container and a message text. Dirty bits come from an observable background URL field
 * at local field 0 (0x1), from setVariable (0x2) and from invalidateAll (0x4). executeBindings
 * drops the field registration on any change. It resets the image and container background when
 * the view model or the whole binding changed, and sets the message text on every pass with a
 * change.
 */
package app.binding.row

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.adapters.BindingAdapters
import app.storelocator.binding.ViewBindingBase
import items.ServiceInterruptionItem
import app.ui.bindImage

/**
 * Data binding for the service interruption row.
 */
class ServiceInterruptionItemBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    mapBindings: Array<Any?>) : ViewBindingBase(bindingComponent, root, 1, mapBindings[3] as ImageView) {
    var mDirtyFlags = -1L

    val frame: FrameLayout
    val container: ConstraintLayout
    val messageText: TextView

    /**
     * Maps four views; index 3 is the image, handed to the base class before this class's own
     * fields are set.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null))

    init {
        (this.view as ImageView).setTag(null)
        this.frame = mapBindings[0] as FrameLayout
        this.frame.setTag(null)
        this.container = mapBindings[1] as ConstraintLayout
        this.container.setTag(null)
        this.messageText = mapBindings[2] as TextView
        this.messageText.setTag(null)
        setRootTag(root)
        // Replaces the initial -1 with 4, so the first pass resets everything.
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
        when (localFieldId) {
            0 -> {
                return onChangeViewModelBackgroundUrl(observable as androidx.databinding.ObservableField<*>?, fieldId)
            }
        }
        return false
    }
    private fun onChangeViewModelBackgroundUrl(viewModelBackgroundUrl: androidx.databinding.ObservableField<*>?, fieldId: Int): Boolean {
        // Only field id 0 sets bit 0x1; other ids return false and request no rebind.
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
            // Stores the view model on the base class; bit 0x2 makes the next pass reset the image
            // and background.
            this.viewModel = variable as ServiceInterruptionItem?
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
        val changed = dirtyFlags and 0x7L
        if (changed != 0L) {
            updateRegistration(0, null as androidx.databinding.Observable?)
        }
        // Example: a URL field change alone gives 0x1, which skips this block but still rewrites
        // the message text below.
        if ((dirtyFlags and 0x6L) != 0L) {
            (this.view as ImageView).bindImage(null)
            this.container.setBackground(null)
        }
        if (changed != 0L) {
            BindingAdapters.setUiText(this.messageText, null)
        }
    }

}
