/*
 * Binds a RecyclerView to a store list view model's items and item adapter. setVariable and list
 * changes set dirty bits and request a rebind. executeBindings snapshots the bits, re-reads the
 * items and adapter, and registers the items list in slot 0 so later changes reach onFieldChange.
 * It then hands both to BindingRecyclerViewAdapters, and it clears the item animator only on a
 * full invalidation.
 */
package app.storelocator.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import dk.brarono.games.storelocator.viewModels.StoreListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import itembinding.ItemObservable;

public final class RecyclerBindingImpl extends RecyclerBindingBase {
    /**
     * Bits: 0x1 means the items list changed, 0x2 means the view model was set, and 0x4 is a full
     * rebind from invalidateAll.
     */
    public long dirtyFlags = -1;

    public RecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1,
                (RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        ((RecyclerView) this.recyclerView).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                ObservableList viewModelItems = (ObservableList) object;
                // Only fieldId 0 marks the list dirty, and returning true makes ViewDataBinding
                // request a rebind. Example: an item added to the list sets 0x1, and the next
                // executeBindings passes the same list again without touching the animator.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            this.viewModel = (StoreListViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StoreListViewModel viewModel = (StoreListViewModel) this.viewModel;


        ObservableList<Object> viewModelItems = null;
        ItemObservable<Object> viewModelAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read ViewModel.items
                viewModelItems = viewModel.getItems();
                // read ViewModel.adapter
                viewModelAdapter = viewModel.getAdapter();
            }
            // Registering the current list, or null when there is no model, replaces any earlier
            // listener, so a swapped-out list stops feeding onFieldChange.
            updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ((RecyclerView) this.recyclerView).setItemAnimator(null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs when any of the three bits is set; with no view model, both items and adapter
            // are null here.
            BindingRecyclerViewAdapters.setAdapter((RecyclerView) this.recyclerView,
                    ItemBinding.of(viewModelAdapter), viewModelItems, null, null, null, null);
        }
    }

}
