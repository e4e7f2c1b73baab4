/*
 * Data binding for a one-view layout whose only bound object is a divider view model. The
 * constructor finds the view, clears its tag and schedules a first bind, and the dirty-flag
 * methods track whether a rebind is pending. executeBindings only clears the flags, so setting the
 * model changes no view.
 */
package app.storelocator.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ViewModelBinding;

import dk.brarono.games.storelocator.viewModels.RetailStoreDividerViewModel;

public final class ContentBindingImpl extends ViewModelBinding {
    public final View contentView;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    public long dirtyFlags = -1;

    public ContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.contentView = (View) bindings[0];
        this.contentView.setTag(null);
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
        // Only variable id 7 is accepted, and the model is stored without setting a flag; any
        // other id returns false and leaves the binding unchanged.
        if (7 == variableId) {
            this.data = (RetailStoreDividerViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
