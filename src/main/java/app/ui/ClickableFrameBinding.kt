/*
 * Binds a clickable FrameLayout to a CellModel and routes its clicks through an ActionHost created
 * with this binding as handler. Setting the model marks bit 1 and invalidateAll sets bit 2.
 * executeBindings acts only on bit 2, attaching a DebouncedClickListener around the ActionHost
 * when the view has no click listener yet.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.storelocator.binding.ViewBindingBase
import callbacks.ActionHost
import models.CellModel

class ClickableFrameBinding(
    bindingComponent: DataBindingComponent?,
    view: View,
): ViewBindingBase(
    bindingComponent,
    view,
    0,
    ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0] as FrameLayout
), ActionHost.ViewClickHandler {

    /**
     * -1 has every bit set, so bindings count as pending until the first executeBindings.
     */
    private var pendingFlags: Long = -1

    private val actionHost: ActionHost?

    var model: CellModel?
        set(value) {
            this.viewModel = value
            synchronized(this) {
                pendingFlags = pendingFlags.or(1L)
            }
            // 7 is the id of the bound variable
            notifyPropertyChanged(7)
            requestRebind()
        }
        get() {
            return this.viewModel as CellModel?
        }

    override fun setVariable(key: Int, value: Any?): Boolean {
        return when (7) {
            key -> {
                this.model = value as CellModel?
                true
            }
            else -> false
        }
    }

    init {
        this.view.tag = null
        setRootTag(view)
        // executeBindings skips the listener when actionHost is null, so it is assigned before
        // invalidateAll requests the first rebind.
        this.actionHost = ActionHost(this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.pendingFlags != 0L) {
                return true
            }else {
                return false
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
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
            pendingFlags = this.pendingFlags
            this.pendingFlags = 0
        }

        // Model changes alone (bit 1) change nothing here; the hasOnClickListeners check keeps an
        // existing listener from being replaced on a later full rebind.
        if (pendingFlags.and(2L) != 0L) {
            view.let { view ->
                actionHost?.let { actionHost ->
                    if (view.hasOnClickListeners().not()) {
                        val actionHost = actionHost
                        val view2 = view
                        view2.setOnClickListener(DebouncedClickListener(actionHost))
                    }
                }
            }
        }
    }

}
