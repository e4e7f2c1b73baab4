/*
 * Data-binding class for a button layout. It takes five views from the array that mapBindings
 * returns, clears their tags and rebinds them from an ImageState variable. mDirtyFlags records
 * what changed: 0x1 for the observed field in slot 0, 0x2 for the data variable and 0x4 for a full
 * invalidate. invalidateAll, setVariable and field changes set these bits. executeBindings takes
 * and clears the bits under the lock, then updates click listeners, action view visibility, the
 * container background and the switcher item.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.databinding.ViewDataBinding
import dk.brarono.games.uikit.views.BindingViewSwitcher
import bottomsheet.ImageState

public class ImageViewBinding private constructor (
    bindingComponent: androidx.databinding.DataBindingComponent?, 
    root: View, 
    updateRegistrar: Array<Any>
) : ButtonBaseBinding(bindingComponent, root, updateRegistrar[2] as FrameLayout, updateRegistrar[4] as AppCompatImageButton) {

    /**
     * One instance is reused across rebinds; executeBindings sets its state, and a click only
     * checks that state is non-null.
     */
    class ClickHandler : View.OnClickListener {
		var state: ImageState? = null
		override fun onClick(v: View) {
			checkNotNull(state)
		}
	}

	/**
	 * Starts at -1, so all bits are set and hasPendingBindings reports true before the first bind.
	 */
	private var mDirtyFlags: Long = -1
	private val actionView: View
	private val switcher: BindingViewSwitcher
	private var clickHandler: ClickHandler? = null

    init {

        container.setTag(null)
        (button as View).setTag(null)
        (updateRegistrar[0] as LinearLayout).setTag(null)
        actionView = updateRegistrar[1] as View
        actionView.setTag(null)
        switcher = updateRegistrar[3] as BindingViewSwitcher
        switcher.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
    /**
     * mapBindings finds 5 views under root and supplies them as the array the private constructor
     * indexes.
     */
    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null)){
    }
    
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing them. executeBindings treats 0x4 like a data
            // change because it tests 0x6.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }
    
    /**
     * Only slot 0 is observed; any other index reports no change.
     */
    public override fun onFieldChange(index: Int, field: Any?, fieldId: Int): Boolean {
        when (index) {
            0 -> {
                return onChangeData(field as androidx.databinding.ObservableField<*>?, fieldId)
            }
        }
        return false
    }
    private fun onChangeData(data: androidx.databinding.ObservableField<*>?, fieldId: Int): Boolean {
        // Only fieldId 0 marks the field dirty; any other id returns false.
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    public override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Variable id 7 stores the ImageState, sets bit 0x2 and asks for a rebind.
        if (7 == variableId) {
            this.data = variable as ImageState?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(7)
            super.requestRebind()
            return true
        }
        return false
    }

    public override fun executeBindings() {
        // The flags are copied and cleared under the lock. Changes that arrive during binding then
        // set fresh bits for the next pass.
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var actualVisibilityActionView = View.VISIBLE
        var clickListener: ClickHandler? = null
        val data = this.data as ImageState?

        if ((dirtyFlags and 0x7L) != 0L) {
            // Runs for a data change or a full invalidate. A ClickHandler is attached only when
            // data is non-null, and the action view is set to GONE either way.
            if ((dirtyFlags and 0x6L) != 0L) {
                if (data != null) {
                    clickListener = this.clickHandler ?: ClickHandler().also { this.clickHandler = it }
                    clickListener.state = data
                }
                dirtyFlags = dirtyFlags or 0x8L
                actualVisibilityActionView = View.GONE
            }
            // Drops any observable registered in slot 0.
            updateRegistration(0, null as androidx.databinding.Observable?)
        }
        // With only 0x1 set, this block is skipped and the listeners stay as they were. With 0x2
        // or 0x4 set and data null, clickListener is null, so both views lose their listeners.
        if ((dirtyFlags and 0x6L) != 0L) {
            this.container.setBackgroundResource(0)
            (this.button as View).setOnClickListener(clickListener)
            val imageView = this.button as AppCompatImageButton
            val imageRes: Int? = 0
            if (imageRes != null && imageRes != 0) {
                imageView.setImageResource(imageRes)
            }
            this.actionView.setOnClickListener(clickListener)
            this.actionView.setVisibility(actualVisibilityActionView)
        }
        // Any of the three bits clears the switcher's item, including a field-only change.
        if ((dirtyFlags and 0x7L) != 0L) {
            this.switcher.item = null
        }
    }
}
