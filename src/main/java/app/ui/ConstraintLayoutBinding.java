/*
 * Binding for a layout whose only mapped view is its ConstraintLayout root, with no variables or
 * observed fields. The constructor's invalidateAll sets a single dirty bit and executeBindings
 * clears it, so hasPendingBindings is true only between those two calls.
 */
package app.ui;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ConstraintLayoutBinding extends BaseLayoutBinding {
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 1.
     */
    public long dirtyFlags = -1L;

    public ConstraintLayoutBinding(@Nullable DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    private ConstraintLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view);
        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Reports every variable id as handled without storing the value or marking anything dirty, so
     * setting a variable never triggers a rebind.
     */
    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }
}
