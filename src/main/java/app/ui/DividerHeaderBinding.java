/*
 * Binds a header with an icon, a divider and a title. It has no variables or observables, so its
 * only binding step turns off rounding on the icon after each full invalidation.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.brarono.games.uikit.views.PolyIconView;

import ds.danskespil.sikkertspil.R;

public final class DividerHeaderBinding extends HeaderBaseBinding {
    /**
     * Maps the divider and title view ids to binding indexes 2 and 3; the icon sits at index 1 and
     * the root at index 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.header_divider, 2);
        sViewsWithIds.put(R.id.header_title, 3);
    }

    public DividerHeaderBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private DividerHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The icon is stored in the base class's Object field, which is why it is cast back to
        // PolyIconView each time it is used.
        super(bindingComponent, view, (View) bindings[2], (PolyIconView) bindings[1], (TextView) bindings[3]);
        ((PolyIconView) this.icon).setTag((Object) null);
        ((LinearLayout) bindings[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is set only by invalidateAll, so this runs on the first bind and after each later
        // full invalidation.
        if ((j & 1) != 0) {
            ((PolyIconView) this.icon).setRounded(false);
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

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Accepts every variable id without storing anything.
        return true;
    }
}
