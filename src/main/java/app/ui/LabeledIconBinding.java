/*
 * Binds a row made of an icon and a label to a DrawerStatus.ClosedStatus variable. Setting the
 * variable (bit 1) or invalidating (bit 2) makes executeBindings redo the group styling, the image
 * and the label text. It has no observable slots.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import drawer.DrawerStatus;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class LabeledIconBinding extends PlainBinding {
    public long dirtyFlags = -1;
    public final ImageView icon;
    public final TextView label;
    public final LinearLayout root;

    public LabeledIconBinding(DataBindingComponent bindingComponent, View view) {
        // The layout has three views: the root at 0, the icon at 1 and the label at 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private LabeledIconBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag((Object) null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag((Object) null);
        this.label = (TextView) bindings[2];
        this.label.setTag((Object) null);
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
        // Mask 3 matches either bit, so a new variable and a full invalidation rebind the same
        // three views.
        if ((j & 3) != 0) {
            CardViewAdaptersKt.applyToGroup(this.root, null);
            ImageSourceBindingsKt.bindImage(this.icon, null);
            TextViewBindingAdapter.setText(this.label, null);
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
            // Overwrites any pending bits with 2, which still matches mask 3.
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
        // Only variable id 6 is accepted. The cast rejects a value of another type with
        // ClassCastException, but the value is not kept in a field.
        if (6 != i) {
            return false;
        }
        DrawerStatus.ClosedStatus closedStatus = (DrawerStatus.ClosedStatus) obj;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
        return true;
    }
}
