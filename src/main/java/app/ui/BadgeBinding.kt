/*
 * Binds a badge layout to a BadgeState using pending flag bits: bit 1 when the observed BadgeData
 * in slot 0 reports a change, bit 2 when the model is set, and bit 4 from invalidateAll. The flags
 * are ORed under a lock and a rebind is requested. executeBindings takes and clears them, then
 * sets the icon, title visibility and value visibility according to which bits were set. The views
 * come from a five-entry array built by mapBindings, with index 0 as the LinearLayout root.
 */
package app.ui

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import dk.brarono.games.uikit.views.PolyIconView
import ds.danskespil.sikkertspil.R
import state.BadgeState
import observable.BadgeData

class BadgeBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<out Any?>
): BaseTextViewsBinding(
    bindingComponent,
    view,
    os[2] as PolyIconView,
    os[1] as FrameLayout,
    os[3] as TextView,
    os[4] as FrameLayout
) {

    /**
     * Five slots are mapped; viewsWithIds lets mapBindings place the view with id
     * badgeTextContainer at index 4, which the primary constructor passes to the base class as its
     * last view.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewsWithIds)
    )

    companion object {
        // Views found by id, mapped to their index in the bindings array
        @JvmField
        val viewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.badgeTextContainer, 4)
        }
    }

    /**
     * -1 keeps every bit set, so hasPendingBindings is true before the first executeBindings runs.
     */
    private var pendingFlags: Long = -1L

    public var model: BadgeState?
        get() {
            return viewModel as BadgeState?
        }
        set(value) {
            viewModel = value
            synchronized(this) {
                pendingFlags = pendingFlags.or(2L)
            }
            // 7 is the id of the bound variable
            notifyPropertyChanged(7)
            requestRebind()
        }

    override fun setVariable(key: Int, value: Any?): Boolean {
        return when (7) {
            key -> {
                this.model = value as BadgeState?
                true
            }
            else -> false
        }
    }

    override fun onFieldChange(index: Int, value: Any?, status: Int): Boolean {
        return when (index) {
            0 -> {
                onChangeBadgeData(value as BadgeData?, status)
            }
            else -> false
        }
    }

    /**
     * Only status 0 sets bit 1 and returns true; other statuses return false and leave the flags
     * unchanged.
     */
    private fun onChangeBadgeData(data: BadgeData?, status: Int): Boolean {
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
        subtitleView.tag = null
        titleView.tag = null
        valueView.tag = null
        (os[0] as LinearLayout).let {
            it.tag = null
        }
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
        var pendingFlags: Long
        synchronized(this) {
            pendingFlags = this.pendingFlags
            this.pendingFlags = 0L
        }
        var visibility = View.VISIBLE
        if (pendingFlags.and(7L) != 0L) {
            val isPendingFlags = pendingFlags.and(6L)
            // Only a model change or full rebind sets bit 8 and visibility GONE; a data change
            // alone keeps VISIBLE.
            if (isPendingFlags != 0L) {
                pendingFlags = pendingFlags.or(8L)
                visibility = View.GONE
            }
            // Any pending bit clears the registration in slot 0, so the BadgeData there is no
            // longer observed after this pass.
            updateRegistration(0, null as androidx.databinding.Observable?)
        }
        // This uses the same mask 6 as above, so titleView always receives GONE here.
        if (pendingFlags.and(6L) != 0L) {
            (subtitleView as PolyIconView).icon = null
            titleView.visibility = visibility
        }
        // Example: flags 1 (data changed only) skips the block above but still hides valueView
        // here.
        if (pendingFlags.and(7L) != 0L) {
            valueView.visibility = View.GONE
        }
    }
}
