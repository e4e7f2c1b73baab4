/*
 * Binds a clickable drawer row with an icon, a title and a subtitle to a DrawerStatus.Opened item.
 * setVariable sets bit 1 and invalidateAll sets bit 2. executeBindings rebinds the image, the
 * group styling and both texts when either bit is set. It attaches the click listener only on bit
 * 2.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import drawer.DrawerStatus;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ItemClickListener;

public final class ItemBinding extends ItemBaseBinding implements ItemClickListener.ItemClickHandler {
    public final ItemClickListener clickHandler;
    public long dirtyFlags = -1;
    public final ConstraintLayout root;

    public ItemBinding(DataBindingComponent bindingComponent, View view) {
        // The layout has four views: the root at 0, the icon at 1, the subtitle at 2 and the title
        // at 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private ItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.icon.setTag((Object) null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag((Object) null);
        this.title.setTag((Object) null);
        this.subtitle.setTag((Object) null);
        setRootTag(view);
        this.clickHandler = new ItemClickListener(this);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        // A click only reads item, skips it when null, and does nothing more.
        DrawerStatus.Opened opened = this.item;
        if (opened != null) {
            opened.getClass();
        }
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after setVariable, j is 1, which matches mask 3 but not mask 2, so the content
        // is rebound while the click listener is left as it was.
        if ((3 & j) != 0) {
            ImageSourceBindingsKt.bindImage(this.icon, null);
            CardViewAdaptersKt.applyToGroup(this.root, null);
            TextViewBindingAdapter.setText(this.title, null);
            TextViewBindingAdapter.setText(this.subtitle, null);
        }
        if ((j & 2) != 0) {
            this.root.setOnClickListener(this.clickHandler);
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
            // Bit 2 alone matches both masks in executeBindings.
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
        // Only variable id 3 is accepted. The value must be a DrawerStatus.Opened, or the cast
        // throws before any bit is set.
        if (3 != i) {
            return false;
        }
        this.item = (DrawerStatus.Opened) obj;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
        return true;
    }
}
