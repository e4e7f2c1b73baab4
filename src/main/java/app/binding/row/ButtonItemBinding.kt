/*
 * Binds a ButtonItem to a rounded button inside a frame. setVariable and invalidateAll OR bits
 * into mDirtyFlags under the object's lock and request a rebind. executeBindings takes and clears
 * those bits. It gives the button its click listener and rounded background only on a full
 * invalidation, and updates its text on any change. The click listener is a ClickListenerBinder
 * built around this binding, which implements the binder's Listener callback.
 */
package app.binding.row

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import ds.danskespil.sikkertspil.R
import app.databinding.BaseDataBinding
import callback.ClickListenerBinder
import app.adapters.BindingAdapters
import items.ButtonItem
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Data binding for a button with rounded corners.
 */
class ButtonItemBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    mapBindings: Array<Any?>) : BaseDataBinding(bindingComponent, root, 0), ClickListenerBinder.Listener {
    /**
     * Bit 0x1 comes from setVariable and bit 0x2 from invalidateAll; zero means nothing is
     * pending.
     */
    var mDirtyFlags = -1L

    val frame: FrameLayout
    val button: Button

    val mCallback15: ClickListenerBinder

    /**
     * mapBindings collects two views from root: the frame at index 0 and the button at index 1.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null))

    init {
        this.frame = mapBindings[0] as FrameLayout
        this.frame.setTag(null)
        this.button = mapBindings[1] as Button
        this.button.setTag(null)
        setRootTag(root)
        // listeners
        mCallback15 = ClickListenerBinder(this)
        // Replaces the initial -1 with 2, so the first pass does the full setup.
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
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // 7 is the id of the bound variable
        if (7 == variableId) {
            this.data = variable as ButtonItem?
            synchronized(this) {
                // Only bit 0x1 is set, so a new item updates the text but leaves the listener and
                // background alone.
                mDirtyFlags = mDirtyFlags or 0x1L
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
            // Taking and clearing the bits under the lock means a change made during this pass
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val changed = dirtyFlags and 0x3L
        val buttonChanged = dirtyFlags and 0x2L
        // Example: after invalidateAll, dirtyFlags is 2 and the corner dimension is used; after
        // setVariable alone it is 1, so the shape and listener are skipped.
        val cornerRadius = if (buttonChanged != 0L) R.dimen.corner_radius else 0
        if (buttonChanged != 0L) {
            this.button.setOnClickListener(mCallback15)
            val view: View = this.button
            // rounds all corners of the button's background
            val shapeBuilder = ShapeAppearanceModel.builder()
            // getDimension turns the dimension resource into a pixel size applied to all four
            // corners.
            shapeBuilder.setAllCornerSizes(view.context.resources.getDimension(cornerRadius))
            view.background = MaterialShapeDrawable(shapeBuilder.build())
        }
        if (changed != 0L) {
            BindingAdapters.setUiText(this.button, null)
        }
    }

     override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        val data = this.data as ButtonItem?
        if (data != null) {
            data.javaClass
        }
    }

}
