/*
 * Binds an add-documentation item to a clickable frame with an icon and a label. setVariable with
 * id 7 stores the item and sets bit 0x1, and invalidateAll sets 0x2. executeBindings reads the
 * icon and label on either bit but attaches the click listener only on 0x2. A click goes through
 * _internalCallbackOnClick, which reads the current item and runs its onClick, so the listener
 * does not need re-attaching when the item changes.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.databinding.ViewModelBinding;
import app.profile.AddDocumentationItem;
import app.ui.ImageSourceBindingsKt;
import app.ui.ImageSpec;
import app.ui.UiText.StyledText.StyledResource;
import callback.ClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.adapters.BindingAdapters;

public final class LoginButtonBinding extends ViewModelBinding implements ClickListener.ClickHandler {

    public long dirtyFlags;
    public final FrameLayout containerLayout;
    public final ImageView iconView;
    public final TextView valueText;
    public final ClickListener clickListener;

    public LoginButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        dirtyFlags = -1L;
        // 3 slots: the frame at 0, the icon at 1 and the text at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        containerLayout = (FrameLayout) bindings[0]; containerLayout.setTag(null);
        iconView = (ImageView) bindings[1]; iconView.setTag(null);
        valueText = (TextView) bindings[2]; valueText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        // Runs after the listener exists, so the first pass, with bit 0x2, attaches it. Source id
        // 1 is the only id used, and _internalCallbackOnClick ignores it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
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
            this.data = (AddDocumentationItem) variable;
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
            this.dirtyFlags = 0;
        }

        final AddDocumentationItem data = (AddDocumentationItem) this.data;
        // 0x3 means the item changed or everything is dirty. For example, after setVariable alone
        // the flags are 0x1, so the icon and label rebind while the listener stays as attached
        // earlier.
        final boolean dataDirty = (dirtyFlags & 0x3L) != 0;
        ImageSpec dataIcon = null;
        StyledResource dataLabel = null;

        if (dataDirty && data != null) {
            dataIcon = data.icon;
            dataLabel = data.label;
        }

        // Only a full rebind attaches the listener.
        if ((dirtyFlags & 0x2L) != 0) {
            // setClickHandler
            this.containerLayout.setOnClickListener(this.clickListener);
        }
        
        if (dataDirty) {
            // setImage
            ImageSourceBindingsKt.bindImage(this.iconView, dataIcon);
            // setText
            BindingAdapters.setUiText(this.valueText, dataLabel);
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        final AddDocumentationItem data = (AddDocumentationItem) this.data;
        // A null item or a null onClick makes the click do nothing.
        if (data != null) {
            final Function0<Unit> onClick = data.onClick;
            if (onClick != null) {
                onClick.invoke();
            }
        }
    }

}
