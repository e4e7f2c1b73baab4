/*
 * Binds an onboarding step state to a layout with a title text, an icon and a description text.
 * setVariable with id 7 stores the state in the base class's data field and sets bit 0x1, and
 * invalidateAll sets 0x2. executeBindings reads title, icon and description whenever either bit is
 * set and pushes them through the shared text and image adapters.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.databinding.BaseDataBinding;
import app.onboarding.StepViewState;
import app.ui.ImageSourceBindingsKt;
import app.ui.ImageSpec;
import app.ui.UiText.StyledText.StyledResource;
import app.adapters.BindingAdapters;

public final class ImageTextBinding extends BaseDataBinding {

    public long mDirtyFlags;

    public final TextView mboundView1;
    public final ImageView mboundView2;
    public final TextView mboundView3;

    public ImageTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // 4 slots: the LinearLayout root at 0 only has its tag cleared, and slots 1 to 3 are the
        // views bound below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4,null, null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            // The value is cast to StepViewState, so any other type passed with id 7 throws
            // ClassCastException.
            this.data = (StepViewState) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a setVariable that arrives during binding
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StyledResource dataTitle = null;
        ImageSpec.ImageResult.ResourceResult dataIcon = null;
        StyledResource dataDescription = null;
        StepViewState data = (StepViewState) this.data;

        // With a null state, all three values stay null and are passed to the adapters as null.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            dataTitle = data.title;
            dataDescription = data.description;
            dataIcon = data.icon;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setUiText(this.mboundView1, dataTitle);
            ImageSourceBindingsKt.bindImage(this.mboundView2, dataIcon);
            BindingAdapters.setUiText(this.mboundView3, dataDescription);
        }
    }

}
