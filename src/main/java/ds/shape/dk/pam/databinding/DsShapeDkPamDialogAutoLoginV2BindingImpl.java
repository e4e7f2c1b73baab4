/*
 * Concrete binding for the auto-login dialog. It finds the layout's views through a fixed
 * id-to-index table, passes them to the abstract parent, and tracks pending work in a dirty-flag
 * word. No view expression depends on the dialog variable, so executeBindings only clears the
 * flags and setDialog only stores the reference.
 */
package ds.shape.dk.pam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ds.shape.dk.pam.BR;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.ui.AutoLoginDialogV2;

public class DsShapeDkPamDialogAutoLoginV2BindingImpl extends DsShapeDkPamDialogAutoLoginV2Binding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which
     * becomes v2LayoutContainer.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.v2_card, 1);
        sViewsWithIds.put(R.id.v2_iconBackground, 2);
        sViewsWithIds.put(R.id.v2_viewFingerprint, 3);
        sViewsWithIds.put(R.id.v2_textTitle, 4);
        sViewsWithIds.put(R.id.v2_textDescription, 5);
        sViewsWithIds.put(R.id.v2_actionableContainer, 6);
        sViewsWithIds.put(R.id.v2_negativeButtonAction, 7);
        sViewsWithIds.put(R.id.v2_negativeButtonText, 8);
        sViewsWithIds.put(R.id.v2_positiveButtonAction, 9);
        sViewsWithIds.put(R.id.v2_positiveButtonText, 10);
    }

    public DsShapeDkPamDialogAutoLoginV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 11 slots: the 10 entries of sViewsWithIds plus the root at
        // index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DsShapeDkPamDialogAutoLoginV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable object is watched. Each cast must match the
        // slot the static table assigned; for example, bindings[6] is the view with id
        // v2_actionableContainer.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Clears the plain layout tag on the root view; setRootTag then records this binding on
        // that view.
        this.v2LayoutContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit is enough for hasPendingBindings to report true until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only the dialog variable is recognised; any other id returns false and leaves the
        // binding unchanged.
        if (BR.dialog == variableId) {
            setDialog((AutoLoginDialogV2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable AutoLoginDialogV2 Dialog) {
        this.mDialog = Dialog;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flags without touching any view, because no expression reads mDialog.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then replaces this value
     * with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
