/*
 * Binds a frame holding a label and a progress bar to an Actions variable, tracking five
 * observable slots and the variable as bits of dirtyFlags. Observable changes and setVariable set
 * bits and request a rebind. executeBindings takes and clears the bits under the lock, then
 * updates only the views tied to the bits that were set. Clicks on the frame come back through the
 * ItemClickListener to _internalCallbackOnClick.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BaseDataBinding;
import actions.Actions;
import com.google.android.material.textview.MaterialTextView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ItemClickListener;

public final class ContainerBinding extends BaseDataBinding implements ItemClickListener.ItemClickHandler {
    public final ItemClickListener callback;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 64. Bits 1, 2, 4, 8
     * and 16 stand for observable slots 0 to 4, bit 32 for the data variable and bit 64 for a full
     * invalidation.
     */
    public long dirtyFlags = -1;
    public final FrameLayout mboundView0;
    public final MaterialTextView mboundView1;
    public final ProgressBar mboundView2;

    public ContainerBinding(DataBindingComponent bindingComponent, View view) {
        // The layout has three views, found at indexes 0 to 2 of the bindings array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private ContainerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Declares five observable slots, matching the indexes 0 to 4 handled in onFieldChange.
        super(bindingComponent, view, 5);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (MaterialTextView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag((Object) null);
        setRootTag(view);
        // The listener is created before invalidateAll, so it exists when the first rebind
        // attaches it to the frame.
        this.callback = new ItemClickListener(this);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        // A click only reads the bound variable, skips it when null, and does nothing more.
        Actions actions = (Actions) this.data;
        if (actions != null) {
            actions.getClass();
        }
    }

    /**
     * Observable slot 4 reports here. Only property id 0 marks bit 16 and returns true, so a
     * rebind follows; any other id is ignored.
     */
    public final boolean onChangeData(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 reports here; property id 0 marks bit 8.
     */
    public final boolean onChangeDataAction(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 reports here; property id 0 marks bit 4.
     */
    public final boolean onChangeDataStatus(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 reports here; property id 0 marks bit 2.
     */
    public final boolean onChangeDataStyle(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long j;
        int visibility;
        boolean z;
        int progressVisibility;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a change that arrives during
            // the update marks a fresh rebind and is not lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 127 covers bits 1 to 64. Example: after invalidateAll, j is 64, which matches every mask
        // below, so the frame becomes visible, the background and text are rebound, the frame
        // becomes clickable and the progress bar is hidden.
        if ((j & 127) != 0) {
            // Each mask is one slot's bit plus 32 and 64, so a slot is re-registered when it
            // changed, when data was set, or on a full invalidation; 97 is 1 + 32 + 64 for slot 0.
            if ((j & 97) != 0) {
                updateRegistration(0, (androidx.databinding.Observable) null);
                // safeUnbox returns 0 for null, which is the value of View.VISIBLE.
                visibility = ViewDataBinding.safeUnbox((Integer) null);
            } else {
                visibility = View.VISIBLE;
            }
            if ((j & 98) != 0) {
                updateRegistration(1, (androidx.databinding.Observable) null);
            }
            if ((j & 100) != 0) {
                updateRegistration(2, (androidx.databinding.Observable) null);
            }
            if ((j & 104) != 0) {
                updateRegistration(3, (androidx.databinding.Observable) null);
            }
            // 112 is 16 + 32 + 64, the group for slot 4.
            if ((j & 112) != 0) {
                updateRegistration(4, (androidx.databinding.Observable) null);
                if ((j & 112) != 0) {
                    j = j | 128 | 512;
                }
                // With the data group dirty, the root becomes clickable and the progress bar is
                // hidden.
                z = true;
                progressVisibility = View.GONE;
            } else {
                z = false;
                progressVisibility = View.VISIBLE;
            }
        } else {
            visibility = View.VISIBLE;
            z = false;
            progressVisibility = View.VISIBLE;
        }
        // The background follows the slot 3 group (104 = 8 + 32 + 64).
        if ((j & 104) != 0) {
            ImageSourceBindingsKt.bindBackground(this.mboundView0, null);
        }
        // The enabled state follows the slot 2 group (100 = 4 + 32 + 64).
        if ((j & 100) != 0) {
            this.mboundView0.setEnabled(false);
        }
        if ((j & 97) != 0) {
            this.mboundView0.setVisibility(visibility);
        }
        if ((j & 112) != 0) {
            this.mboundView0.setOnClickListener(this.callback);
            this.mboundView0.setClickable(z);
            // The label is always forced to View.VISIBLE.
            this.mboundView1.setVisibility(View.VISIBLE);
            this.mboundView2.setVisibility(progressVisibility);
        }
        // The label text follows the slot 1 group (98 = 2 + 32 + 64).
        if ((j & 98) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is waiting for executeBindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits rather than adding to them; bit 64 alone still matches every
            // mask in executeBindings.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // i is the observable slot and i2 the changed property id. Slot 0 is handled inline and
        // sets bit 1.
        if (i == 0) {
            androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
            return false;
        }
        if (i == 1) {
            androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField) obj;
            return onChangeDataStyle(i2);
        }
        if (i == 2) {
            androidx.databinding.ObservableBoolean observable = (androidx.databinding.ObservableBoolean) obj;
            return onChangeDataStatus(i2);
        }
        if (i == 3) {
            androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField) obj;
            return onChangeDataAction(i2);
        }
        if (i != 4) {
            return false;
        }
        androidx.databinding.ObservableBoolean observable = (androidx.databinding.ObservableBoolean) obj;
        return onChangeData(i2);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Only variable id 7 is accepted; any other id returns false and changes nothing.
        if (7 != i) {
            return false;
        }
        // The cast throws ClassCastException for a value that is not an Actions, before any bit is
        // set.
        this.data = (Actions) obj;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(7);
        // The rebind is requested after bit 32 is set, so it sees the new variable.
        super.requestRebind();
        return true;
    }
}
