/*
 * Binds a quick-login sheet layout to a QuickLoginSheetViewModel: the description text shows the
 * view model's text, and two buttons forward clicks to the view model's activate and cancel
 * callbacks. Pending work is tracked in a dirty-flag bitmask. setViewModel sets bit 0x1,
 * invalidateAll sets bit 0x2, and executeBindings takes and clears the mask under the instance
 * lock before touching any view. The click listeners are created once in the constructor and
 * attached only on a full invalidation. They look up the current view model at click time, so
 * replacing the view model needs no listener rebinding. The description text is not observed, so
 * it refreshes only when the view model is set again or everything is invalidated.
 */
package ds.shape.dk.pam.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ds.shape.dk.pam.BR;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public class DsShapeDkPamFragmentQuickLoginSheetBindingImpl extends DsShapeDkPamFragmentQuickLoginSheetBinding implements ds.shape.dk.pam.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The values are slots in the bindings array that mapBindings fills, keyed by view id.
        // Header text and icon container get slots 5 and 4; the views with binding expressions are
        // located through their layout tags instead.
        sViewsWithIds.put(ds.shape.dk.pam.R.id.iconContainer, 4);
        sViewsWithIds.put(ds.shape.dk.pam.R.id.headerText, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public DsShapeDkPamFragmentQuickLoginSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns 6 views: 0 is the root ConstraintLayout, 1 the
        // description text, 2 the activate button, 3 the cancel button, 4 the icon container and 5
        // the header text. The private constructor's casts depend on those positions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DsShapeDkPamFragmentQuickLoginSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which matches the empty
        // switch in onFieldChange.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.activateButton.setTag(null);
        this.cancelButton.setTag(null);
        this.descriptionText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ds.shape.dk.pam.generated.callback.OnClickListener(this, 1);
        mCallback8 = new ds.shape.dk.pam.generated.callback.OnClickListener(this, 2);
        // Starting fully invalidated makes the first executeBindings attach both listeners and set
        // the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because 0x2 alone already satisfies both the 0x2
                // and 0x3 masks in executeBindings, so every block runs.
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
        // Only the viewModel variable is accepted. Any other id returns false so the caller knows
        // it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((ds.shape.dk.pam.ui.quickloginsheet.QuickLoginSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ds.shape.dk.pam.ui.quickloginsheet.QuickLoginSheetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks only the text for re-reading. Listeners stay as they are because they
            // read mViewModel when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDescriptionText = null;
        ds.shape.dk.pam.ui.quickloginsheet.QuickLoginSheetViewModel viewModel = mViewModel;

        // Example: after setViewModel alone the mask is 0x1. Since 0x1 & 0x3 is nonzero the text
        // is re-read, while 0x1 & 0x2 is zero, so the listeners are not reset. With a null view
        // model, null is passed to the text adapter.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getDescriptionText()
                    viewModelDescriptionText = viewModel.getDescriptionText();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

                this.activateButton.setOnClickListener(mCallback7);
                this.cancelButton.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.descriptionText, viewModelDescriptionText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // invoke viewModel.getOnActivateButtonClicked() when both are set
                ds.shape.dk.pam.ui.quickloginsheet.QuickLoginSheetViewModel viewModel = mViewModel;
                // The view model and its function are fetched at click time; if either is null the
                // click does nothing.
                if (viewModel != null) {
                    Function0<Unit> viewModelOnActivateButtonClicked = viewModel.getOnActivateButtonClicked();
                    if (viewModelOnActivateButtonClicked != null) {
                        viewModelOnActivateButtonClicked.invoke();
                    }
                }
                break;
            }
            case 2: {
                // invoke viewModel.getOnCancelButtonClicked() when both are set
                ds.shape.dk.pam.ui.quickloginsheet.QuickLoginSheetViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> viewModelOnCancelButtonClicked = viewModel.getOnCancelButtonClicked();
                    if (viewModelOnCancelButtonClicked != null) {
                        viewModelOnCancelButtonClicked.invoke();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
