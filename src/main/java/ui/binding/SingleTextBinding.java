/*
 * Binds an integer-valued item to a single text view: the label becomes the text and the value
 * becomes the top padding. setVariable with id 7 stores the item and sets 0x1, invalidateAll sets
 * 0x2, and executeBindings applies both values on either bit.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.databinding.BaseDataBinding;
import app.profile.IntValueItem;
import app.ui.UiText.StyledText.StyledResource;
import app.adapters.BindingAdapters;

public final class SingleTextBinding extends BaseDataBinding {

    public long dirtyFlags;
    public final TextView textView;

    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        dirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        // The text view is the root itself, at slot 0.
        textView = (TextView) bindings[0];
        textView.setTag(null);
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            this.data = (IntValueItem) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final IntValueItem data = (IntValueItem) this.data;
        final boolean dataDirty = (dirtyFlags & 0x3L) != 0;
        // These defaults apply when the item is null, giving top padding 0 and a null label.
        int dataValue = 0;
        StyledResource dataLabel = null;

        if (dataDirty && data != null) {
            dataLabel = data.label;
            dataValue = data.value;
        }

        if (dataDirty) {
            // Padding and text are set together on every dirty pass, so both come from the same
            // item.
            BindingAdapters.setTopPadding(dataValue, textView);
            BindingAdapters.setUiText(textView, dataLabel);
        }
    }

}
