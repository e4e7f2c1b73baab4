/*
 * Binds a toolbar whose navigation click calls navigateBack on a TalviFenTextViewModel. setItem
 * sets dirty bit 0 and requests a rebind. executeBindings clears the bits under lock, points one
 * reusable NavigationClickListener at the current model, and sets the title and the navigation
 * icon to null.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.adapters.BindingAdapters
import app.onboarding.view.TalviFenTextViewModel
import app.ui.bindNavigationIcon

class ToolbarBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ToolbarBinding(bindingComponent, view, bindings[0] as Toolbar) {

    /**
     * Two slots are mapped with no id map: index 0 is the Toolbar and index 1 is the title view.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null))

    private var navigationListener: NavigationClickListener? = null

    // Bit 0: the model changed, bit 1: every binding has to be applied again.
    private var mDirtyFlags: Long = -1

    val titleView: TextView

    init {
        titleView = bindings[1] as TextView
        titleView.tag = null
        toolbar.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setItem(viewModel: TalviFenTextViewModel?) {
        this.mItem = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    override fun executeBindings() {
        val flags = synchronized(this) {
            val dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
            dirtyFlags
        }
        val model = this.mItem
        val changed = flags and 3L
        var callBackLocal: NavigationClickListener? = null

        // The listener is created once and then reused, and each pass only swaps its model.
        // Example: setItem(a) then setItem(b) keeps one listener whose callback ends up as b.
        if (changed != 0L && model != null) {
            callBackLocal = navigationListener
            if (callBackLocal == null) {
                callBackLocal = NavigationClickListener()
                navigationListener = callBackLocal
            }
            callBackLocal.callback = model
        }

        // With a null model, callBackLocal stays null, so the navigation listener is removed
        // instead of staying pointed at an older model.
        if (changed != 0L) {
            BindingAdapters.setUiText(titleView, null)
            toolbar.bindNavigationIcon(null)
            toolbar.setNavigationOnClickListener(callBackLocal)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, localFieldLocalFieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (7 == variableId) {
            setItem(variable as TalviFenTextViewModel?)
            return true
        }
        return false
    }

    class NavigationClickListener() : View.OnClickListener {
        var callback: TalviFenTextViewModel? = null

        override fun onClick(view: View) {
            // This runs only through the toolbar, after executeBindings has set callback, because
            // a null model attaches no listener.
            callback!!.navigateBack()
        }
    }
}
