/*
 * Binds a layout whose only mapped view is one FrameLayout and which takes no variables, so a
 * binding pass only has to clear the pending flag. Dirty flags are guarded by the object's lock:
 * invalidateAll sets them and requests a rebind, hasPendingBindings reports them, and
 * executeBindings clears them.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FrameBinding extends LayoutBinding {
    public final FrameLayout frameLayout;
    public long dirtyFlags;

    public FrameBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        dirtyFlags = -1L;
        final Object[] objects = ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null);
        (frameLayout = (FrameLayout) objects[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int index, final Object o, final int value) {
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Reports every variable id as accepted, though nothing is stored.
        return true;
    }
}
