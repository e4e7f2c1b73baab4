/*
 * Binds the rejection layout, with a title, a content text and two buttons, to a
 * NotificationRejectionScreenViewModel. setViewModel stores the model, sets a dirty bit and
 * requests a rebind. executeBindings then copies the title, content, accept and reject texts into
 * the views. On a full invalidation it also attaches two click listeners. Each listener carries a
 * source id and routes back through _internalCallbackOnClick, which reads the current model and
 * invokes either onOkClicked or onSettingsClicked. mDirtyFlags is shared between the setters and
 * executeBindings under a lock on this object.
 */
package ds.shape.dk.pam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ds.shape.dk.pam.BR;
import ds.shape.dk.pam.generated.callback.OnClickListener;

public class DsShapeDkPamNotificationsRejectionBindingImpl extends DsShapeDkPamNotificationsRejectionBinding implements ds.shape.dk.pam.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots 5 to 7 out of the 8 passed to mapBindings; the other slots
        // hold views found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ds.shape.dk.pam.R.id.imageViewInstructionImage, 5);
        sViewsWithIds.put(ds.shape.dk.pam.R.id.viewBackground, 6);
        sViewsWithIds.put(ds.shape.dk.pam.R.id.viewDivider, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Source id 1 listener, attached to buttonNo; mCallback14 with id 2 goes on buttonYes.
     */
    private final android.view.View.OnClickListener mCallback13;

    public DsShapeDkPamNotificationsRejectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DsShapeDkPamNotificationsRejectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots handed to the base class are 3 for buttonNo, 4 for buttonYes, 2 for the content
        // text, 1 for the title, and 5 to 7 for the id-mapped image, background and divider; the 0
        // means no observed local fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            );
        // Clears the tags that mapBindings used to find these views.
        this.buttonNo.setTag(null);
        this.buttonYes.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewContent.setTag(null);
        this.textViewTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new OnClickListener(this, 2);
        mCallback13 = new OnClickListener(this, 1);
        // Replaces the all-ones starting flag value with 0x2, so the first pass sets the texts and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1 bit; the text still refreshes because the 0x3
                // mask also covers 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled; any other id returns false. An object of the wrong
        // type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationRejectionScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationRejectionScreenViewModel ViewModel) {
        // Null is allowed: the next pass then writes null into all four texts, and clicks do
        // nothing. Example: fresh flags 0x2 become 0x3, so the next pass binds both the listeners
        // and the text; a later call yields only 0x1, so only the text is refreshed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so bits set by a concurrent setViewModel
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationRejectionScreenViewModel viewModel = mViewModel;
        android.text.SpannableStringBuilder viewModelGetContentText = null;
        java.lang.String viewModelGetAcceptTitle = null;
        java.lang.String viewModelGetTitle = null;
        java.lang.String viewModelGetRejectTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all four values stay null.
                if (viewModel != null) {
                    // read viewModel.contentText
                    viewModelGetContentText = viewModel.getContentText();
                    // read viewModel.acceptTitle
                    viewModelGetAcceptTitle = viewModel.getAcceptTitle();
                    // read viewModel.title
                    viewModelGetTitle = viewModel.getTitle();
                    // read viewModel.rejectTitle
                    viewModelGetRejectTitle = viewModel.getRejectTitle();
                }
        }
        // The listeners are constructed once, so they are reattached only on a full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.buttonNo.setOnClickListener(mCallback13);
            this.buttonYes.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // buttonNo shows rejectTitle and buttonYes shows acceptTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonNo, viewModelGetRejectTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonYes, viewModelGetAcceptTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewContent, viewModelGetContentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, viewModelGetTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.onSettingsClicked != null
        boolean viewModelOnSettingsClickedJavaLangObjectNull = false;
        // viewModel.onOkClicked != null
        boolean viewModelOnOkClickedJavaLangObjectNull = false;
        // viewModel.onOkClicked
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnOkClicked = null;
        // viewModel.onSettingsClicked
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnSettingsClicked = null;
        // viewModel
        ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationRejectionScreenViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read at click time; a null model or a null function makes the click a
        // no-op.
        switch(sourceId) {
            // Source id 2 comes from buttonYes and runs onSettingsClicked.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelOnSettingsClicked = viewModel.getOnSettingsClicked();

                    // viewModel.onSettingsClicked != null
                    viewModelOnSettingsClickedJavaLangObjectNull = (viewModelOnSettingsClicked) != (null);
                    if (viewModelOnSettingsClickedJavaLangObjectNull) {

                        viewModelOnSettingsClicked.invoke();
                    }
                }
                break;
            }
            // Source id 1 comes from buttonNo and runs onOkClicked.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelOnOkClicked = viewModel.getOnOkClicked();

                    // viewModel.onOkClicked != null
                    viewModelOnOkClickedJavaLangObjectNull = (viewModelOnOkClicked) != (null);
                    if (viewModelOnOkClickedJavaLangObjectNull) {

                        viewModelOnOkClicked.invoke();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
    */

}
