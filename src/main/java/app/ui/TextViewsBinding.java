/*
 * Binds an amount input state to four TextViews (title, subtitle, value and action) inside a
 * ConstraintLayout root. Two observed fields feed bits 1 and 2 through onFieldChange, setVariable
 * sets bit 4 and invalidateAll sets bit 8. executeBindings clears the flags in one step and
 * rewrites only the texts whose masks match, removing the matching field registrations first.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import androidx.databinding.adapters.TextViewBindingAdapter;
import amountinput.AmountInputState;

public final class TextViewsBinding extends BaseTextViewsBinding {
    public long dirtyFlags = -1L;

    public TextViewsBinding(@Nullable DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    private TextViewsBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // mapBindings puts the root at slot 0 and the texts in reverse order, so slot 4 becomes
        // the title and slot 1 the action.
        super(bindingComponent, view, (TextView) objArr[4], (TextView) objArr[3], (TextView) objArr[2], (TextView) objArr[1]);
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.actionView.setTag(null);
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
                    }
                    z = true;
                }
                break;
            // Field 1 is handed to onFlagChanged, which marks bit 2 only for property id 0.
            case 1:
                observable = (ObservableField) obj;
                z = onFlagChanged(i2);
                break;
            default:
                observable = null;
                break;
        }
        return z;
    }

    /**
     * Returns true only for property id 0, the all-properties change, after marking bit 2; any
     * other id leaves the flags alone.
     */
    public final boolean onFlagChanged(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        String title;
        String value;
        String subtitle;
        String action;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AmountInputState amountInputState = (AmountInputState) this.viewModel;
        // Mask 13 is bits 1, 4 and 8 for the value, mask 14 is bits 2, 4 and 8 for the title, and
        // mask 12 is bits 4 and 8 for the subtitle and action.
        if ((j & 15) != 0) {
            title = null;
            if ((j & 13) != 0) {
                updateRegistration(0, (Observable) null);
                value = null;
            } else {
                value = null;
            }
            if ((j & 12) != 0) {
                subtitle = null;
                action = null;
            } else {
                subtitle = null;
                action = null;
            }
            if ((j & 14) != 0) {
                updateRegistration(1, (Observable) null);
            }
        } else {
            title = null;
            value = null;
            subtitle = null;
            action = null;
        }
        // Example: j = 2 after a field 1 change rewrites only the title, and j = 1 only the value.
        // j = 4 from setVariable matches all three masks and rewrites all four texts.
        if ((j & 14) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((j & 12) != 0) {
            TextViewBindingAdapter.setText((TextView) this.subtitleView, subtitle);
            TextViewBindingAdapter.setText((TextView) this.actionView, action);
        }
        if ((j & 13) != 0) {
            TextViewBindingAdapter.setText((TextView) this.valueView, value);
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
            // Assigns rather than ORs; bit 8 alone lies inside every mask, so nothing is skipped.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Only variable id 7 is stored; other ids return false.
        if (7 != i) {
            return false;
        }
        this.viewModel = (AmountInputState) obj;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
        return true;
    }
}
