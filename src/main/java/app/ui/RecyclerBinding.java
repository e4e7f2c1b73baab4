/*
 * Binds a scrolling layout holding a list and a container to a DrawerState.Content variable.
 * executeBindings only clears the dirty bits, so neither setting the variable nor invalidating
 * changes any view.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import drawer.DrawerState;

public final class RecyclerBinding extends RecyclerBaseBinding {
    public long dirtyFlags = -1;

    public RecyclerBinding(DataBindingComponent bindingComponent, View view) {
        // The layout has three views: the NestedScrollView root at 0, the list at 1 and the
        // container at 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private RecyclerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (RecyclerView) bindings[1], (FrameLayout) bindings[2]);
        this.list.setTag((Object) null);
        this.container.setTag((Object) null);
        ((NestedScrollView) bindings[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // The bits are taken and cleared under the lock, and no view depends on them.
            j = this.dirtyFlags;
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
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Only variable id 7 is accepted. The cast checks the value's type, but the value is not
        // stored.
        if (7 != i) {
            return false;
        }
        DrawerState.Content content = (DrawerState.Content) obj;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
        return true;
    }
}
