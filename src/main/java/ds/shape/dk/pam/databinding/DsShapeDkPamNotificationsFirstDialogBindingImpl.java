/*
 * Binds a dialog layout with a title, a content text and two buttons to a
 * NotificationFirstScreenViewModel. setViewModel stores the model, sets a dirty bit and requests a
 * rebind. executeBindings then copies the title, content and accept text from the model into the
 * views. On a full invalidation it also attaches two click listeners, each built with its own
 * source id. Clicks route back through _internalCallbackOnClick, which reads the current model at
 * click time and invokes its dismiss or OK function. Setters and executeBindings share mDirtyFlags
 * under a lock on this object.
 */
package ds.shape.dk.pam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ds.shape.dk.pam.BR;
import ds.shape.dk.pam.generated.callback.OnClickListener;

public class DsShapeDkPamNotificationsFirstDialogBindingImpl extends DsShapeDkPamNotificationsFirstDialogBinding implements ds.shape.dk.pam.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views found by id rather than by tag;
        // here slots 5 to 7 out of the 8 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ds.shape.dk.pam.R.id.imageViewTopIcon, 5);
        sViewsWithIds.put(ds.shape.dk.pam.R.id.viewBackground, 6);
        sViewsWithIds.put(ds.shape.dk.pam.R.id.viewDivider, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Button at slot 3, held only here; its clicks arrive as source id 1, the dismiss path.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback16;
    /**
     * Source id 2 listener, attached to buttonYes; mCallback16 with id 1 goes on mboundView3.
     */
    private final android.view.View.OnClickListener mCallback17;

    public DsShapeDkPamNotificationsFirstDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DsShapeDkPamNotificationsFirstDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots handed to the base class are 4 for buttonYes, 2 for the content text, 1 for the
        // title, and 5 to 7 for the id-mapped icon, background and divider; the 0 is the number of
        // observed local fields, which matches the empty onFieldChange.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.buttonYes.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.textViewContent.setTag(null);
        this.textViewTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        mCallback17 = new OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2, so the first pass sets the
        // text and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped; the text still
                // refreshes because the 0x3 mask in executeBindings also covers 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from setViewModel or invalidateAll, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false so the caller learns it
        // was not applied. An object of the wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationFirstScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationFirstScreenViewModel ViewModel) {
        // Null is accepted: the next pass then sets all three texts to null, and clicks do
        // nothing. Example: on a fresh binding the flags are 0x2; this call makes them 0x3, and
        // executeBindings both attaches the listeners and copies the text. A later call makes them
        // just 0x1, so only the text is refreshed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so a field change never triggers a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setViewModel that runs during this pass
        // sets new bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationFirstScreenViewModel viewModel = mViewModel;
        android.text.SpannableStringBuilder viewModelGetContentText = null;
        java.lang.String viewModelGetAcceptTitle = null;
        java.lang.String viewModelGetTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model these stay null, and the views receive null text.
                if (viewModel != null) {
                    // read viewModel.contentText
                    viewModelGetContentText = viewModel.getContentText();
                    // read viewModel.acceptTitle
                    viewModelGetAcceptTitle = viewModel.getAcceptTitle();
                    // read viewModel.title
                    viewModelGetTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listeners are fixed objects built in the constructor, so they are set only on a
            // full invalidation, not on every model change.
            this.buttonYes.setOnClickListener(mCallback17);
            this.mboundView3.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonYes, viewModelGetAcceptTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewContent, viewModelGetContentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, viewModelGetTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationFirstScreenViewModel viewModel = mViewModel;
        // viewModel.onOkClicked != null
        boolean viewModelOnOkClickedJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;
        // viewModel.onDismissClicked
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnDismissedClicked = null;
        // viewModel
        ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationFirstScreenViewModel viewModel_1 = mViewModel;
        // viewModel.onDismissClicked != null
        boolean viewModelOnDismissClickedJavaLangObjectNull = false;
        // viewModel.onOkClicked
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnOkClicked = null;



        // The model is read at click time, so a click after setViewModel goes to the new model. A
        // null model or a null function makes the click a no-op.
        switch(sourceId) {
            // Source id 2 comes from buttonYes and runs onOkClicked.
            case 2: {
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
            // Source id 1 comes from mboundView3 and runs onDismissClicked.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull_1) {

                    viewModelOnDismissedClicked = viewModel_1.getOnDismissClicked();

                    // viewModel.onDismissClicked != null
                    viewModelOnDismissClickedJavaLangObjectNull = (viewModelOnDismissedClicked) != (null);
                    if (viewModelOnDismissClickedJavaLangObjectNull) {

                        viewModelOnDismissedClicked.invoke();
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
