/*
 * Binds the draggable store panel to a StoresMapViewModel: the shown item, the item layout
 * binding, the my-location card click and the panel's visibility. The observable item and
 * showStoreList fields are registered in slots 0 and 1, so their changes set bits through
 * onFieldChange, while setViewModel and invalidateAll set wider bits. executeBindings snapshots
 * the bits and updates only the views whose masks match, so a field change never re-sets the click
 * listener or the item binding.
 */
package app.storelocator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import dk.brarono.games.storelocator.VerticallyDraggableFrameLayout;
import dk.brarono.games.storelocator.viewModels.StoresMapViewModel;
import dk.brarono.games.uikit.views.BindingViewSwitcher;

import ds.danskespil.sikkertspil.R;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public final class StoresBindingImpl extends DraggableBindingBase {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Places the view with id retailStoresCardView at index 4 of the five-slot array
        // mapBindings fills.
        viewIdMap.put(R.id.retailStoresCardView, 4);
    }

    public final FrameLayout container;
    /**
     * Bits: 0x1 means the item field changed, 0x2 means showStoreList changed, 0x4 means the view
     * model was set, and 0x8 is a full rebind; -1 keeps all pending until invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final CardView cardView;
    /**
     * Created once and reused, so the card keeps the same listener object while only its view
     * model reference is updated.
     */
    public MyLocationClickListener clickListener;
    public final BindingViewSwitcher switcher;

    public StoresBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private StoresBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is the draggable layout; slots 0, 1 and 3 hold the container, the
        // my-location card and the view switcher.
        super(bindingComponent, root,
                (VerticallyDraggableFrameLayout) bindings[2]);
        CardView retailStoresCardView = (CardView) bindings[4];
        container = (FrameLayout) bindings[0];
        container.setTag(null);
        cardView = (CardView) bindings[1];
        cardView.setTag(null);
        switcher = (BindingViewSwitcher) bindings[3];
        switcher.setTag(null);
        layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setViewModel(StoresMapViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                ObservableField ItemItem = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            // Slot 1 is the showStoreList boolean; onChangeShowListFlag handles it and sets 0x2.
            case 1:
                ObservableBoolean ShowListFlag = (ObservableBoolean) object;
                return onChangeShowListFlag(fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((StoresMapViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Forwards a card click to onClickMyLocation. executeBindings assigns viewModel only when the
     * model is non-null, and otherwise it clears the card's listener instead.
     */
    public static final class MyLocationClickListener implements View.OnClickListener {
        public StoresMapViewModel viewModel;

        @Override
        public final void onClick(View arg0) {
            this.viewModel.onClickMyLocation(arg0);
        }
    }

    public final boolean onChangeShowListFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StoresMapViewModel viewModel = this.viewModel;


        Object ItemItemData = null;
        int ShowListFlagValuesItemShowStoreList0Visible = 0;
        ItemBinding<Object> viewModelItemBinding = null;
        boolean ShowListFlagValues = false;
        MyLocationClickListener viewModelOnClickMyLocationListener = null;
        ObservableField ItemItem = null;
        ObservableBoolean ShowListFlag = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8, so the item is re-read when the item field changed, the
            // model changed or everything is invalid.
            if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read ViewModel.item
                    ItemItem = viewModel.getItem();
                }
                // Re-registers slot 0 on the current item field, or on null when there is no
                // model, so changes to a replaced field stop arriving.
                updateRegistration(0, ItemItem);


                if (ItemItem != null) {
                    ItemItemData = ItemItem.get();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8, covering a showStoreList change as well as model changes.
            if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read ViewModel.showStoreList
                    ShowListFlag = viewModel.getShowStoreList();
                }
                updateRegistration(1, ShowListFlag);


                if (ShowListFlag != null) {
                    ShowListFlagValues = ShowListFlag.get();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (ShowListFlagValues) {
                        dirtyFlags |= 0x20L;
                    }

                    else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // A missing model or field leaves the flag false, so the panel becomes INVISIBLE
                // rather than GONE and keeps its space in the layout.
                ShowListFlagValuesItemShowStoreList0Visible = ShowListFlagValues ? View.VISIBLE
                        :
                        View.INVISIBLE;
            }
            // 0xc is 0x4 | 0x8, so field changes alone never reach here, and a null model leaves
            // the listener and item binding null.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {

                // read ViewModel.itemBinding
                viewModelItemBinding = viewModel.getItemBinding();

                // ViewModel::onClickMyLocation(View)
                {
                    if (this.clickListener == null) {
                        this.clickListener = new MyLocationClickListener();
                    }
                    this.clickListener.viewModel = viewModel;
                }
                viewModelOnClickMyLocationListener = this.clickListener;
            }
        }
        // With a null model, this clears the card's click listener and passes null to the switcher
        // and the layout.
        if ((dirtyFlags & 0xcL) != 0) {

            this.cardView.setOnClickListener(viewModelOnClickMyLocationListener
            );
            this.switcher.setItemBinding(viewModelItemBinding);
            this.layout.setStoresMapViewModel(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.switcher.setItem(ItemItemData);
        }
        // Example: showStoreList goes false and onChangeShowListFlag sets 0x2; this pass then
        // makes the layout INVISIBLE, while the card, switcher and item stay as they were.
        if ((dirtyFlags & 0xeL) != 0) {

            this.layout.setVisibility(ShowListFlagValuesItemShowStoreList0Visible
            );
        }
    }

}
