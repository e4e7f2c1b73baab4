/*
 * Binds a text pair item to a row with a start text and an end text. setVariable with id 7 stores
 * the item and sets 0x1, and invalidateAll sets 0x2. On either bit, executeBindings sets both
 * texts to null through TextViewBindingAdapter without reading the item.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.ViewModelBinding;
import app.items.TextPairItem;

public final class TwoTextBinding extends ViewModelBinding {

    public long dirtyFlags;
    public final TextView startText;
    public final TextView endText;

    public TwoTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        dirtyFlags = -1L;
        // 3 slots: the LinearLayout root at 0, the start text at 1 and the end text at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        ((LinearLayout) bindings[0]).setTag(null);
        startText = (TextView) bindings[1]; startText.setTag(null);
        endText = (TextView) bindings[2]; endText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            this.data = (TextPairItem) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and zeroing under the lock keeps a setVariable that arrives during binding
            // for the next pass.
            this.dirtyFlags = 0;
        }

        final TextPairItem data = (TextPairItem) this.data;

        // Every dirty pass sets null on both texts. For example, setting a new item with id 7
        // leaves both views with null text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.startText, null);
            TextViewBindingAdapter.setText(this.endText, null);
        }
    }

}
