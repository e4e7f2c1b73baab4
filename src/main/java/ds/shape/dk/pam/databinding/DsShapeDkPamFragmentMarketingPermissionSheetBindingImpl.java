/*
 * Concrete binding for the marketing permission sheet. It has no variables and no observables, so
 * its only work is mapping the seven views with ids into the parent's fields. A rebind just clears
 * the single dirty bit.
 */
package ds.shape.dk.pam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.utils.customtextview.RoundedBgTextView;

public class DsShapeDkPamFragmentMarketingPermissionSheetBindingImpl extends DsShapeDkPamFragmentMarketingPermissionSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes. sViewsWithIds gives slots 1 to 7 to the views with ids, and slot
        // 0 is the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_close, 1);
        sViewsWithIds.put(R.id.text_title, 2);
        sViewsWithIds.put(R.id.text_subtitle, 3);
        sViewsWithIds.put(R.id.text_consent, 4);
        sViewsWithIds.put(R.id.button_negative, 5);
        sViewsWithIds.put(R.id.button_positive, 6);
        sViewsWithIds.put(R.id.barrier_buttons, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DsShapeDkPamFragmentMarketingPermissionSheetBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 8 slots: the root plus seven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DsShapeDkPamFragmentMarketingPermissionSheetBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // There are 0 observable slots because nothing is watched. Arguments follow the parent
        // constructor's order rather than slot order, so the barrier from slot 7 comes first.
        super(bindingComponent, root, 0
            , (Barrier) bindings[7]
            , (ImageView) bindings[1]
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[6]
            , (RoundedBgTextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the one dirty bit, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable is not stored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so every field change returns false and no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no views to update. Clearing the bits is all a pass does, and afterwards
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
