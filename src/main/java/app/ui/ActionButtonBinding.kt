package app.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.storelocator.binding.RecyclerBindingBase
import androidx.databinding.adapters.TextViewBindingAdapter
import callbacks.ItemClickListener
import models.RowModel

class ActionButtonBinding private constructor(
    bindingComponent: DataBindingComponent,
    view: View,
    os: Array<out Any?>
): RecyclerBindingBase(
    bindingComponent,
    view,
    0,
    os[0] as FrameLayout,
), ItemClickListener.ItemClickHandler {

    constructor(bindingComponent: DataBindingComponent, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null)
    )

    /**
     * Starts at -1 so every bit is set until init calls invalidateAll, which replaces it with 2.
     */
    private var pendingFlags: Long = -1

    private val clickListener: ItemClickListener

    private val titleView: TextView = (os[1] as TextView).apply {
        tag = null
    }
    private val rootLayout: FrameLayout = (recyclerView as FrameLayout).apply {
        tag = null
    }

    var model: RowModel<*, *>?
        set(value) {
            this.viewModel = value
            synchronized(this) {
                // Bit 1 marks the model as changed; executeBindings checks it through the 3 mask.
                this.pendingFlags = this.pendingFlags.or(1)
            }
            // 7 is the id of the bound variable
            notifyPropertyChanged(7)
            requestRebind()
        }
        get() {
            return this.viewModel as RowModel<*, *>?
        }

    override fun setVariable(key: Int, value: Any?): Boolean {
        // Compares the fixed id 7 against key, so only the bound variable is accepted and other
        // ids return false.
        return when(7) {
            key -> {
                this.model = value as RowModel<*, *>?
                true
            }
            else -> false
        }
    }

    override fun _internalCallbackOnClick(
        index: Int,
        view: View
    ) {
        // No click action is bound for this layout
    }

    init {
        setRootTag(view)
        this.clickListener = ItemClickListener(handler = this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.pendingFlags != 0L) {
                return true
            } else {
                return false
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 2 means a full rebind, which is also the only thing that attaches the click
            // listener.
            this.pendingFlags = 2
        }
        requestRebind()
    }

    override fun onFieldChange(index: Int, value: Any?, status: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        val pendingFlags: Long
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change made during binding sets
            // new bits for the next pass.
            pendingFlags = this.pendingFlags
            this.pendingFlags = 0
        }

        // Mask 3 covers a model change (1) or a full rebind (2); both reset width, selection and
        // activation the same way.
        if (pendingFlags.and(3L) != 0L) {
            TextViewBindingAdapter.setText(titleView, null)
            rootLayout.layoutParams = rootLayout.layoutParams.apply {
                width = 0
            }
            rootLayout.isSelected = false
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                rootLayout.isActivated = false
            }
        }

        // The listener is attached only on a full rebind, never on a model change alone.
        if (pendingFlags.and(2) != 0L) {
            rootLayout.setOnClickListener(clickListener)
        }
    }
}
