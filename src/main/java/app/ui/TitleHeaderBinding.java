/*
 * Binds a header with two texts to a Model, which is stored in the base class's icon field. Bit 1
 * marks a change of observable slot 0, bit 2 a new model and bit 4 a full invalidation. For any of
 * these, executeBindings re-registers slot 0 and rebinds the title. It rebinds the second text
 * only for bits 2 and 4.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import viewmodel.Model;

public final class TitleHeaderBinding extends HeaderBaseBinding {
    public long dirtyFlags = -1;

    public TitleHeaderBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private TitleHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // The title is the view at index 2, and the base class's divider field receives the
        // TextView at index 1.
        super(bindingComponent, view, (TextView) mapBindings[2], (TextView) mapBindings[1]);
        ((TextView) mapBindings[2]).setTag((Object) null);
        ((TextView) mapBindings[1]).setTag((Object) null);
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Model model = (Model) this.icon;
        // Mask 7 covers all three bits.
        long titleFlags = 7 & dirtyFlags2;
        if (titleFlags != 0) {
            long labelFlags = dirtyFlags2 & 6;
            int labelChanged = labelFlags < 0 ? -1 : labelFlags == 0 ? 0 : 1;
            updateRegistration(0, (androidx.databinding.Observable) null);
        }
        if (titleFlags != 0) {
            TextViewBindingAdapter.setText(this.title, null);
        }
        // Example: a field change alone gives 1, which matches 7 but not 6, so only the title is
        // rebound; a new model gives 2 and rebinds both texts.
        if ((dirtyFlags2 & 6) != 0) {
            TextViewBindingAdapter.setText((TextView) this.divider, null);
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
            // Bit 4 alone matches both masks in executeBindings.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Only slot 0 exists, and only property id 0 marks bit 1.
        if (i != 0) {
            return false;
        }
        androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        if (7 != i) {
            return false;
        }
        // The model is kept in the Object icon field and read back in executeBindings.
        this.icon = (Model) obj;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
        return true;
    }
}
