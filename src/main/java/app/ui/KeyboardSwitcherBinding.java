/*
 * Binding that nests a keyboard binding and a presets binding inside a ConstraintLayout with a
 * view switcher. The static include table tells mapBindings where each included layout lands in
 * the seven-slot array, and the constructor registers both children as contained bindings. Dirty
 * bits from setVariable, onFieldChange and invalidateAll are consumed in executeBindings, which
 * also flushes both children.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import dk.brarono.games.uikit.views.BindingViewSwitcher;

import ds.danskespil.sikkertspil.R;
import amountinput.KeyboardState;

public final class KeyboardSwitcherBinding extends ButtonBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags = -1L;
    @NonNull
    public final AmountInputPresetsBinding amountPresets;
    @NonNull
    public final FrameLayout container2;
    @NonNull
    public final BindingViewSwitcher viewSwitcher;

    static {
        // The LinearLayout at slot 1 includes the keyboard layout, whose binding lands in slot 5;
        // the FrameLayout at slot 3 includes the presets layout into slot 4.
        sIncludes.setIncludes(1, new String[]{"amount_input_keyboard"}, new int[]{5}, new int[]{R.layout.amount_input_keyboard});
        sIncludes.setIncludes(3, new String[]{"uikit_amount_input_presets"}, new int[]{4}, new int[]{R.layout.uikit_amount_input_presets});
        sViewsWithIds = new SparseIntArray();
        // The top_container view is found by id rather than by tag and goes to slot 6.
        sViewsWithIds.put(R.id.top_container, 6);
    }

    public KeyboardSwitcherBinding(@Nullable DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private KeyboardSwitcherBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, (AmountInputKeyboardBinding) objArr[5], (FrameLayout) objArr[6]);
        // Registering the keyboard as a contained binding routes its rebind requests through this
        // parent.
        setContainedBinding((AmountInputKeyboardBinding) this.button);
        ((ConstraintLayout) objArr[0]).setTag(null);
        ((LinearLayout) objArr[1]).setTag(null);
        this.viewSwitcher = (BindingViewSwitcher) objArr[2];
        this.viewSwitcher.setTag(null);
        this.container2 = (FrameLayout) objArr[3];
        this.container2.setTag(null);
        this.amountPresets = (AmountInputPresetsBinding) objArr[4];
        setContainedBinding(this.amountPresets);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        AmountInputKeyboardBinding amountInputKeyboardBinding;
        boolean z = false;
        switch (i) {
            case 0:
                amountInputKeyboardBinding = (AmountInputKeyboardBinding) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                        z = true;
                    }
                    break;
                }
                break;
            default:
                amountInputKeyboardBinding = null;
                break;
        }
        return z;
    }

    @Override
    public final void executeBindings() {
        long j;
        int visibility;
        // Flags are read and cleared in one locked step, so a change that arrives mid-binding sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bits: 1 keyboard change, 2 data set, 4 invalidateAll. When mask 6 is set the switcher
        // gets GONE, otherwise VISIBLE.
        if ((j & 6) != 0) {
            if ((j & 6) != 0) {
                j |= 8;
            }
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        // With j = 4 after invalidateAll, the switcher becomes GONE and the children are reset.
        // With j = 1 alone, the computed VISIBLE is never applied and only the children below run.
        if ((j & 6) != 0) {
            ((AmountInputKeyboardBinding) this.button).setViewModel(null);
            this.viewSwitcher.setVisibility(visibility);
            this.viewSwitcher.setItem(null);
            this.viewSwitcher.setItemBinding(null);
            this.amountPresets.setItems(null);
        }
        // Children run whatever bits were set, so their own pending changes are flushed in this
        // pass.
        ViewDataBinding.executeBindingsOn(this.amountPresets);
        ViewDataBinding.executeBindingsOn((AmountInputKeyboardBinding) this.button);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.amountPresets.hasPendingBindings() || ((AmountInputKeyboardBinding) this.button).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 4 alone falls inside mask 6, so everything is rebound.
            this.dirtyFlags = 4;
        }
        this.amountPresets.invalidateAll();
        ((AmountInputKeyboardBinding) this.button).invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children get the same lifecycle owner as this binding.
        this.amountPresets.setLifecycleOwner(lifecycleOwner);
        ((AmountInputKeyboardBinding) this.button).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Only variable id 7 is accepted; false tells the caller this binding has no such
        // variable.
        if (7 != i) {
            return false;
        }
        this.data = (KeyboardState) obj;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
        return true;
    }
}
