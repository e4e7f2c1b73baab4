/*
 * Binds a drawer view model to a BindingViewSwitcher under a LinearLayout root, with one observed
 * local field. Bit 1 comes from a change on that field, bit 2 from setVariable and bit 4 from
 * invalidateAll. executeBindings reads and clears these bits together, then resets the switcher's
 * item and item binding depending on which bits were set.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import app.storelocator.binding.RecyclerBindingBase;
import dk.brarono.games.uikit.views.BindingViewSwitcher;
import drawer.GenericDrawerViewModel;

public final class SwitcherBinding extends RecyclerBindingBase {
    public long dirtyFlags = -1L;
    @NonNull
    public final BindingViewSwitcher viewSwitcher;

    public SwitcherBinding(@Nullable DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private SwitcherBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The LinearLayout root at slot 0 goes to the base class and slot 1 is the switcher; the 1
        // reserves one observed field.
        super(bindingComponent, view, 1, (LinearLayout) objArr[0]);
        this.recyclerView.setTag(null);
        this.viewSwitcher = (BindingViewSwitcher) objArr[1];
        this.viewSwitcher.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        ObservableField observable;
        boolean z = false;
        switch (i) {
            case 0:
                observable = (ObservableField) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                        z = true;
                    }
                    break;
                }
                break;
            default:
                observable = null;
                break;
        }
        return z;
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GenericDrawerViewModel genericDrawerViewModel = (GenericDrawerViewModel) this.viewModel;
        // Mask 7 matches any of the three bits. updateRegistration with null removes the listener
        // on field 0, so the old observable stops reaching onFieldChange.
        if ((j & 7) != 0) {
            updateRegistration(0, (Observable) null);
        }
        if ((j & 7) != 0) {
            this.viewSwitcher.setItem(null);
        }
        // Mask 6 leaves out bit 1, so j = 1 resets only the item, while j = 2 or 4 also resets the
        // item binding.
        if ((j & 6) != 0) {
            this.viewSwitcher.setItemBinding(null);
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
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        if (7 != i) {
            return false;
        }
        this.viewModel = (GenericDrawerViewModel) obj;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
        return true;
    }
}
