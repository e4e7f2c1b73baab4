/*
 * Binds one store list row to a RetailStoreViewModel. Five observable text fields are copied into
 * five TextViews, and a tap on the row's FrameLayout is forwarded to the view model's onClick.
 * Observable changes arrive through onFieldChange, which turns each local field id into one dirty
 * bit, and setVariable sets the view-model bit. executeBindings later takes and clears the bits
 * under the lock and touches only the views whose bits are set. Bits 0x20 (new view model) and
 * 0x40 (full invalidation) are part of every mask, so either one refreshes all views and
 * re-registers all five observers.
 */
package app.storelocator.binding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import dk.brarono.games.storelocator.viewModels.RetailStoreViewModel
import ds.danskespil.sikkertspil.R

/**
 * Data binding between a store list item and its view model.
 */
class StoreItemBinding private constructor(component: DataBindingComponent?,
                                           root: View,
                                           bindings: Array<Any?>
) : TextBinding(component, root, bindings[4] as android.widget.TextView?, bindings[5] as android.widget.TextView?) {

    /**
     * Bits: 0x1 storeName, 0x2 distanceLabel, 0x4 address, 0x8 openingHours, 0x10 zipCodeAndCity, 0x20 the view
     * model variable, 0x40 full invalidation. Starting at -1 sets every bit, so the binding counts
     * as pending until the first executeBindings.
     */
    var mDirtyFlags = -1L
    /**
     * Created on the first pass that has a non-null view model, then reused; later passes only
     * swap its viewModel.
     */
    var clickListener: StoreItemBinding.ItemClickListener? = null
    /**
     * These hold indexes 0 to 3 of the mapped bindings array. Indexes 4 and 5 go to the base class
     * as primaryText and secondaryView, and index 6 is the arrow icon listed in sViewsWithIds.
     */
    val rootLayout: android.widget.FrameLayout
    val titleText: android.widget.TextView
    val priceText: android.widget.TextView
    val subtitleText: android.widget.TextView
    
    /**
     * mapBindings fills 7 slots (indexes 0 to 6) from the layout under root, and sViewsWithIds
     * gives the arrow icon its index by view id.
     */
    constructor(component: DataBindingComponent?, root: View) : this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, sViewsWithIds))
    init {
        // Each bound view's tag is cleared after mapping, and setRootTag then tags root with this
        // binding.
        this.primaryText.setTag(null)
        this.rootLayout = bindings[0] as android.widget.FrameLayout
        this.rootLayout.setTag(null)
        this.titleText = bindings[1] as android.widget.TextView
        this.titleText.setTag(null)
        this.priceText = bindings[2] as android.widget.TextView
        this.priceText.setTag(null)
        this.subtitleText = bindings[3] as android.widget.TextView
        this.subtitleText.setTag(null)
        this.secondaryView.setTag(null)
        setRootTag(root)
        // invalidateAll replaces the starting -1 with 0x40, so the first executeBindings takes the
        // full-refresh path for every view.
        invalidateAll()
    }

    /**
     * Reads the flags under the same lock the writers use, and any nonzero bit counts as pending.
     */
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
            mDirtyFlags = 0x40L
        }
        // The flag is written before the rebind is requested, so the scheduled pass sees 0x40.
        requestRebind()
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings (0 storeName up to 4
     * zipCodeAndCity). Only fieldId 0 marks a slot dirty; any other id is ignored and returns
     * false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                return onStatusChanged(fieldId)
            }
            2 -> {
                return onTitleChanged(fieldId)
            }
            3 -> {
                return onOpenChanged(fieldId)
            }
            4 -> {
                return onSubtitleChanged(fieldId)
            }
        }
        return false
    }

    /**
     * Slot 1, distanceLabel, sets 0x2, so the next pass re-reads it and rewrites secondaryView.
     */
    fun onStatusChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    /**
     * Slot 2, address, sets 0x4, which leads to titleText.
     */
    fun onTitleChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            return true
        }
        return false
    }

    /**
     * Slot 3, openingHours, sets 0x8, which leads to priceText.
     */
    fun onOpenChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
            }
            return true
        }
        return false
    }

    /**
     * Slot 4, zipCodeAndCity, sets 0x10, which leads to subtitleText.
     */
    fun onSubtitleChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Only variable id 7 is accepted, and any other id returns false. Setting id 7, even to null,
     * sets 0x20, and that bit is in every mask, so all views and the click listener are rebound.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean
        if (7 == variableId) {
            viewModel = variable as RetailStoreViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            notifyPropertyChanged(7)
            super.requestRebind()
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * The flags are copied and zeroed in one locked step, so a change that arrives during the pass
     * sets a fresh bit for the next pass rather than being lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var ViewModelStoreNameGet: String? = null
        var ViewModelStatusGet: String? = null
        var ViewModelTitleGet: String? = null
        var ViewModelOpeningHoursGet: String? = null
        var ViewModelSubtitleGet: String? = null
        val viewModel = viewModel as RetailStoreViewModel?
        var clickListenerViewModelOnClick: StoreItemBinding.ItemClickListener? = null

        // 0x7f covers bits 0x1 through 0x40. For example, after only distanceLabel changes,
        // dirtyFlags is 0x2, so only the 0x62 blocks match and only secondaryView is rewritten.
        if (dirtyFlags and 0x7fL != 0L) {
            if (dirtyFlags and 0x61L != 0L) {
                // read ViewModel.storeName
                val ViewModelStoreName = viewModel?.storeName
                // Re-registering slot 0 moves the change observer to the current storeName
                // observable, or drops it when the view model or field is null; the text is then
                // set to null.
                updateRegistration(0, ViewModelStoreName)
                if (ViewModelStoreName != null) {
                    ViewModelStoreNameGet = ViewModelStoreName.get()
                }
            }
            if (dirtyFlags and 0x62L != 0L) {
                // read ViewModel.distanceLabel
                val ViewModelStatus = viewModel?.distanceLabel
                updateRegistration(1, ViewModelStatus)
                if (ViewModelStatus != null) {
                    ViewModelStatusGet = ViewModelStatus.get()
                }
            }
            // With a null view model this block is skipped, so clickListenerViewModelOnClick stays
            // null and the row's click listener is cleared below.
            if (dirtyFlags and 0x60L != 0L && viewModel != null) {
                clickListenerViewModelOnClick = clickListener
                if (clickListenerViewModelOnClick == null) {
                    clickListenerViewModelOnClick = StoreItemBinding.ItemClickListener()
                    clickListener = clickListenerViewModelOnClick
                }
                clickListenerViewModelOnClick.viewModel = viewModel
            }
            if (dirtyFlags and 0x64L != 0L) {
                // read ViewModel.address
                val ViewModelTitle = viewModel?.address
                updateRegistration(2, ViewModelTitle)
                if (ViewModelTitle != null) {
                    ViewModelTitleGet = ViewModelTitle.get()
                }
            }
            if (dirtyFlags and 0x68L != 0L) {
                // read ViewModel.openingHours
                val ViewModelOpeningHours = viewModel?.openingHours
                updateRegistration(3, ViewModelOpeningHours)
                if (ViewModelOpeningHours != null) {
                    ViewModelOpeningHoursGet = ViewModelOpeningHours.get()
                }
            }
            if (dirtyFlags and 0x70L != 0L) {
                // read ViewModel.zipCodeAndCity
                val ViewModelSubtitle = viewModel?.zipCodeAndCity
                updateRegistration(4, ViewModelSubtitle)
                if (ViewModelSubtitle != null) {
                    ViewModelSubtitleGet = ViewModelSubtitle.get()
                }
            }
        }
        if (dirtyFlags and 0x61L != 0L) {
            // The store name is shown in primaryText, one of the two views held by the base
            // class.
            TextViewBindingAdapter.setText(this.primaryText, ViewModelStoreNameGet)
        }
        // Runs only on 0x20 or 0x40, because the listener depends on the view model object and not
        // on its observable fields.
        if (dirtyFlags and 0x60L != 0L) {
            this.rootLayout.setOnClickListener(clickListenerViewModelOnClick)
        }
        if (dirtyFlags and 0x64L != 0L) {
            TextViewBindingAdapter.setText(this.titleText, ViewModelTitleGet)
        }
        if (dirtyFlags and 0x68L != 0L) {
            TextViewBindingAdapter.setText(this.priceText, ViewModelOpeningHoursGet)
        }
        if (dirtyFlags and 0x70L != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, ViewModelSubtitleGet)
        }
        if (dirtyFlags and 0x62L != 0L) {
            // The base class received secondaryView from bindings[5] as a TextView, and it is cast
            // back here for the adapter.
            TextViewBindingAdapter.setText(this.secondaryView as android.widget.TextView, ViewModelStatusGet)
        }
    }

    /**
     * Reads viewModel at click time, so a reused listener follows whatever setVariable last bound.
     * A null onClick does nothing.
     */
    class ItemClickListener : android.view.View.OnClickListener {
        var viewModel: RetailStoreViewModel? = null

        override fun onClick(view: android.view.View) {
            val onClick = viewModel!!.onClick
            onClick?.invoke()
        }
    }
    /**
     * Maps the arrow_icon id to binding index 6, so mapBindings fills that slot even though no
     * field here keeps it.
     */
    companion object {
        @JvmField
        val sViewsWithIds: android.util.SparseIntArray = android.util.SparseIntArray()

        init {
            sViewsWithIds.put(R.id.arrow_icon, 6)
        }
    }
}
