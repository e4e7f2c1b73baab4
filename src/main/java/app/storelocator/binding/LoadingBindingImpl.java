/*
 * Binds a loading layout made of a root FrameLayout and a ProgressBar, with a header view model
 * that no view reads. The constructor maps both views, passes the ProgressBar to ViewBindingBase
 * with no observable slots, and requests a first bind. executeBindings then only clears the dirty
 * flags.
 */
package app.storelocator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.brarono.games.storelocator.viewModels.StoreListHeaderViewModel;

import ds.danskespil.sikkertspil.R;

public final class LoadingBindingImpl extends ViewBindingBase {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Maps the view with id loading to index 1 of the two-slot array mapBindings fills, which
        // the constructor casts to ProgressBar.
        viewIdMap.put(R.id.loading, 1);
    }

    public long dirtyFlags = -1;
    public final FrameLayout loadingView;

    public LoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private LoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[1]);
        this.loadingView = (FrameLayout) bindings[0];
        this.loadingView.setTag(null);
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            // The model is stored, but no flag is set and no rebind is requested, since
            // executeBindings applies nothing from it.
            this.viewModel = (StoreListHeaderViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
