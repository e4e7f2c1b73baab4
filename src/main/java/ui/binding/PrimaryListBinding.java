/*
 * Changes arrive only through setVariable or invalidateAll, each of which sets a dirty bit and
 * requests a rebind. executeBindings then takes the bits and hands the list's items and view-type
 * map to a binding collection adapter. Nothing is observed, so edits inside the list reach the
 * view only when one of those two calls runs again.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds an AppSettingsItemList's items and view-type map onto the single RecyclerView at slot 0.
 */
public final class PrimaryListBinding extends app.databinding.BaseDataBinding {
    
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    
    public PrimaryListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // One slot and no include or id table; slot 0 holds the RecyclerView.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent,
            root, 1, null, null));
    }
    private PrimaryListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 0 asks ViewDataBinding for no local field observers, which matches the empty
        // onFieldChange.
        super(bindingComponent, root, 0);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            // Variable id 7 is the list; it is stored before the flag is set so the next pass sees
            // it. Other ids return false.
            this.data = (settings.AppSettingsItemList) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<list.ListItem> dataItems = null;
        settings.AppSettingsItemList data = (settings.AppSettingsItemList) this.data;
        itembinding.ItemObservable<list.ListItem> dataViewTypeMap = null;

        // Both bits lead to the same work; a null list passes null items and a null view-type map
        // to the adapter setter.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    dataItems = data.items;
                    dataViewTypeMap = data.viewTypeMap;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView,
                me.tatarka.bindingcollectionadapter2.ItemBinding.of(dataViewTypeMap), dataItems, null, null, null, null);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
