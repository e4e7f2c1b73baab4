/*
 * Binding for a layout whose only mapped view is its ConstraintLayout root, with no variables or
 * observed fields. One dirty bit tracks whether the constructor's invalidateAll has been followed
 * by executeBindings.
 */
package app.ui;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.row.AbstractViewBinding;

public final class SimpleLayoutBinding extends AbstractViewBinding {
    /**
     * Starts with every bit set until the constructor's invalidateAll assigns 1.
     */
    public long dirtyFlags = -1L;

    public SimpleLayoutBinding(@Nullable DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    private SimpleLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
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

    /**
     * Always false, since no local fields are observed.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Claims every variable id without storing the value or requesting a rebind.
     */
    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }
}
