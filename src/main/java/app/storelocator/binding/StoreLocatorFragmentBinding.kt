/*
 * Binds the store locator screen to a StoreLocatorViewModel and drives two included child
 * bindings: the draggable map layout and the status message. setViewModel and observable changes
 * set dirty bits. executeBindings then reads storeListVisible, canRequestLocation and state,
 * toggles the marker icon and status container, and passes state to the status binding. When the
 * view model changes, it also wires the map callback and the marker click and moves the view
 * model's root view into the container. Invalidation, pending checks and the lifecycle owner are
 * passed on to both children, and each pass ends by running their bindings.
 */
package app.storelocator.binding

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.SupportMapFragment
import dk.brarono.games.storelocator.viewModels.StoreLocatorViewModel
import dk.brarono.games.storelocator.viewModels.StoresMapViewModel
import ds.danskespil.sikkertspil.R
import maps.MapReadyCallback
import app.storelocator.status.StatusMessageBinding
import app.statusmessage.StatusMessagePresentationViewModel

/**
 * Data binding between the stores locator view and its view model.
 */
class StoreLocatorFragmentBinding private constructor(component: DataBindingComponent?,
                                                      root: View,
                                                      bindings: Array<Any?>
) : MapBindingBase(component, root, bindings[1] as android.widget.FrameLayout?) {

    /**
     * Bits: 0x1 storeListVisible, 0x2 canRequestLocation, 0x4 state, 0x8 view model, 0x10 full
     * invalidation. Bits 0x20/0x40 and 0x80/0x100 are set only inside executeBindings, to record
     * the false or true branch of the two visibility choices.
     */
    var mDirtyFlags = -1L
    /**
     * Created on the first pass with a non-null view model and reused afterwards; later passes
     * update only its viewModel.
     */
    var overlayCloseListener: StoreLocatorFragmentBinding.OverlayCloseListener? = null
    val layout: DraggableBindingBase
    val mapContainer: android.widget.FrameLayout
    val markerIcon: android.widget.ImageView
    val statusContainer: android.widget.FrameLayout
    val statusView: StatusMessageBinding
    /**
     * mapBindings fills 7 slots, with the two included layouts placed at indexes 5 and 6 by
     * includes, and no views are mapped by id alone.
     */
    constructor(component: DataBindingComponent?, root: View) : this(component, root, ViewDataBinding.mapBindings(component, root, 7, includes, null))
    init {
        (bindings[0] as LinearLayout).setTag(null)
        this.markerIcon = bindings[2] as android.widget.ImageView
        this.markerIcon.setTag(null)
        this.mapContainer = bindings[3] as android.widget.FrameLayout
        this.mapContainer.setTag(null)
        this.layout = bindings[5] as DraggableBindingBase
        // Registering each child as a contained binding routes the child's rebind requests through
        // this binding.
        setContainedBinding(this.layout)
        this.statusView = bindings[6] as StatusMessageBinding
        setContainedBinding(this.statusView)
        this.statusContainer = bindings[4] as android.widget.FrameLayout
        this.statusContainer.setTag(null)
        this.container.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Pending if this binding or either child has queued work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (layout.hasPendingBindings()) {
            return true
        }
        if (statusView.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * The children are invalidated too, so the single rebind requested here also refreshes both
     * includes through executeBindingsOn at the end of executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        layout.invalidateAll()
        statusView.invalidateAll()
        requestRebind()
    }

    /**
     * Slot 0 is storeListVisible, slot 1 canRequestLocation and slot 2 state, as registered in
     * executeBindings. Only fieldId 0 sets a bit.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                return onOverlayVisibleChanged(fieldId)
            }
            2 -> {
                return onErrorChanged(fieldId)
            }
        }
        return false
    }

    /**
     * Slot 1, canRequestLocation, sets 0x2, which updates statusContainer visibility.
     */
    fun onOverlayVisibleChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Slot 2, state, sets 0x4, which passes the new value to statusView.
     */
    fun onErrorChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Only id 7 is accepted, and it goes through setViewModel; other ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
            if (7 == variableId) {
                setViewModel(variable as StoreLocatorViewModel?)
            } else {
                variableSet = false
            }
        return variableSet
    }

    /**
     * 0x8 is in every mask, so replacing the view model, even with null, re-reads all observables
     * and redoes the map wiring.
     */
    override fun setViewModel(viewModel: StoreLocatorViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    /**
     * The visibility locals start false and fall back to GONE, so a null view model hides both
     * markerIcon and statusContainer.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var ViewModelListVisibleGet = false
        var ViewModelListVisibleViewBINDINGTypeViewGONEViewVISIBLE = View.VISIBLE
        var viewModelOverlayVisibleGet = false
        var ViewModelOverlayVisibleViewBINDINGTypeViewGONEViewVISIBLE = View.VISIBLE
        val viewModel = viewModel
        var viewModelMapController: StoresMapViewModel? = null
        var ViewModelListVisible: ObservableBoolean? = null
        var ViewModelOverlayVisible: ObservableBoolean? = null
        var viewModelOverlayCloseListenerOnClick: StoreLocatorFragmentBinding.OverlayCloseListener? = null
        var viewModelMapControllerGetFragment: FragmentManager? = null
        var viewModelRootView: View? = null
        var viewModelErrorGet: StatusMessagePresentationViewModel? = null

        if (dirtyFlags and 0x1fL != 0L) {
            // With a null view model, the controller, fragment manager and root view stay null.
            // The wiring below then clears the marker click, passes null to layout and adds no
            // view.
            if (dirtyFlags and 0x18L != 0L && viewModel != null) {
                // read ViewModel.mapController
                viewModelMapController = viewModel.mapController
                viewModelOverlayCloseListenerOnClick = overlayCloseListener
                if (viewModelOverlayCloseListenerOnClick == null) {
                    viewModelOverlayCloseListenerOnClick = StoreLocatorFragmentBinding.OverlayCloseListener()
                    overlayCloseListener = viewModelOverlayCloseListenerOnClick
                }
                viewModelOverlayCloseListenerOnClick.viewModel = viewModel
                // read ViewModel.fragment
                viewModelMapControllerGetFragment = viewModel.fragment
                // read ViewModel.rootView
                viewModelRootView = viewModel.rootView
            }
            if (dirtyFlags and 0x19L != 0L) {
                if (viewModel != null) {
                    ViewModelListVisible = viewModel.storeListVisible
                }
                updateRegistration(0, ViewModelListVisible)
                if (ViewModelListVisible != null) {
                    ViewModelListVisibleGet = ViewModelListVisible.get()
                }
                if (dirtyFlags and 0x19L != 0L) {
                    // Records the branch taken: 0x100 for true, 0x80 for false.
                    dirtyFlags = dirtyFlags or (if (ViewModelListVisibleGet) 0x100L else 0x80L)
                }
                // 0x0 is View.VISIBLE and 0x8 is View.GONE. For example, storeListVisible false
                // gives 8, so markerIcon is hidden.
                ViewModelListVisibleViewBINDINGTypeViewGONEViewVISIBLE = if (ViewModelListVisibleGet) 0x0 else 0x8
            }
            if (dirtyFlags and 0x1aL != 0L) {
                if (viewModel != null) {
                    ViewModelOverlayVisible = viewModel.canRequestLocation
                }
                updateRegistration(1, ViewModelOverlayVisible)
                if (ViewModelOverlayVisible != null) {
                    viewModelOverlayVisibleGet = ViewModelOverlayVisible.get()
                }
                if (dirtyFlags and 0x1aL != 0L) {
                    dirtyFlags = dirtyFlags or (if (viewModelOverlayVisibleGet) 0x40L else 0x20L)
                }
                // Same rule for canRequestLocation: true shows statusContainer (0) and false hides
                // it (8).
                ViewModelOverlayVisibleViewBINDINGTypeViewGONEViewVISIBLE = if (viewModelOverlayVisibleGet) 0x0 else 0x8
            }
            if (dirtyFlags and 0x1cL != 0L) {
                // read ViewModel.state
                val viewModelError = viewModel?.state
                updateRegistration(2, viewModelError)
                if (viewModelError != null) {
                    // A null observable or value leaves null, which clears statusView.
                    viewModelErrorGet = viewModelError.get() as StatusMessagePresentationViewModel?
                }
            }
        }

        if (dirtyFlags and 0x18L != 0L) {
            // The map callback is registered only when the fragment manager holds a
            // SupportMapFragment under R.id.map.
            val viewUiSupportMapFragment = viewModelMapControllerGetFragment?.findFragmentById(R.id.map) as SupportMapFragment?
            if (viewUiSupportMapFragment != null) {
                viewUiSupportMapFragment.getMapAsync(MapReadyCallback(viewModel!!))
            }
            this.markerIcon.setOnClickListener(viewModelOverlayCloseListenerOnClick)
            this.layout.setViewModel(viewModelMapController)
            // Detach the view model's root view from its current parent and put it first in the container
            val rootViewParent = viewModelRootView?.parent
            (rootViewParent as? ViewGroup)?.removeView(viewModelRootView)
            // The removal above is needed because addView throws IllegalStateException for a view
            // that still has a parent. Index 0 makes the root view draw before, and so behind, the
            // container's other children.
            if (viewModelRootView != null) {
                this.container.addView(viewModelRootView, 0)
            }
        }
        if (dirtyFlags and 0x19L != 0L) {
            this.markerIcon.setVisibility(ViewModelListVisibleViewBINDINGTypeViewGONEViewVISIBLE)
        }
        if (dirtyFlags and 0x1cL != 0L) {
            this.statusView.setViewModel(viewModelErrorGet)
        }
        if (dirtyFlags and 0x1aL != 0L) {
            this.statusContainer.setVisibility(ViewModelOverlayVisibleViewBINDINGTypeViewGONEViewVISIBLE)
        }
        // The children run on every pass, even when this binding has no dirty bits, and after
        // statusView got its new view model, so the new state shows in the same pass.
        ViewDataBinding.executeBindingsOn(layout)
        ViewDataBinding.executeBindingsOn(statusView)
    }

    /**
     * Forwarding the owner lets both included bindings observe LiveData with the same lifecycle as
     * this one.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        layout.setLifecycleOwner(lifecycleOwner)
        statusView.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Closes the store overlay through the map controller of the view model bound at click time.
     */
    class OverlayCloseListener : android.view.View.OnClickListener {
        var viewModel: StoreLocatorViewModel? = null

        override fun onClick(view: android.view.View) {
            viewModel!!.mapController.closeStoreOverlay()
        }
    }
    companion object {
        /**
         * Sized for the same 7 slots that mapBindings fills.
         */
        private val includes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(7)
        init {
            // store_locator_stores_map_view goes into slot 5 (layout) and status_message into slot
            // 6 (statusView), both inside the view at index 3, mapContainer.
            includes.setIncludes(3, arrayOf("store_locator_stores_map_view", "status_message"),
                    intArrayOf(5, 6),
                    intArrayOf(R.layout.store_locator_stores_map_view, R.layout.status_message))
        }
    }
}
