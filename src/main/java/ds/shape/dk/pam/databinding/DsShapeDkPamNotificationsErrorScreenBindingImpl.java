/*
 * Copies the title, content text and accept title from a NotificationErrorScreenViewModel into the
 * error-screen views, and forwards yes-button clicks to the model's return handler. Bit 0x1 of
 * mDirtyFlags marks a new model and bit 0x2 a full refresh. setViewModel and invalidateAll set
 * bits and request a rebind, and executeBindings takes and clears them under the lock before
 * touching any view. No field of the layout is observed, so onFieldChange never marks anything.
 */
package ds.shape.dk.pam.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ds.shape.dk.pam.BR;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.generated.callback.OnClickListener;

public class DsShapeDkPamNotificationsErrorScreenBindingImpl extends DsShapeDkPamNotificationsErrorScreenBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The icon, background and divider are found by id at slots 4 to 6; they receive no bound
     * values.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback15;
    /**
     * All bits set to start; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewTopIcon, 4);
        sViewsWithIds.put(R.id.viewBackground, 5);
        sViewsWithIds.put(R.id.viewDivider, 6);
    }


    public DsShapeDkPamNotificationsErrorScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root ConstraintLayout, 1 to 3 are the bound views, and 4 to 6 are
        // the id-only views; there is no included layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DsShapeDkPamNotificationsErrorScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            );
        // The binding tags on the bound views are cleared once mapping is done.
        this.buttonYes.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewContent.setTag(null);
        this.textViewTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 1);
        // A full refresh on construction makes the first pass attach the click listener and fill
        // the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which alone makes every block in executeBindings run.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationErrorScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationErrorScreenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: with only 0x1 set, 0x1 & 0x3 is nonzero, so all three texts refresh, while
            // 0x1 & 0x2 = 0 leaves the click listener untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no local fields are registered.
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take-and-clear under the lock, so a change made during this pass is handled in the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.SpannableStringBuilder viewModelContentText = null;
        java.lang.String viewModelAcceptTitle = null;
        java.lang.String viewModelTitle = null;
        ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationErrorScreenViewModel viewModel = mViewModel;

        // With a null model, all three texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.contentText
                    viewModelContentText = viewModel.getContentText();
                    // read viewModel.acceptTitle
                    viewModelAcceptTitle = viewModel.getAcceptTitle();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener reads mViewModel at click time, so it only needs attaching on a full
            // refresh.
            this.buttonYes.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The yes button's label comes from the model's acceptTitle.
            TextViewBindingAdapter.setText(this.buttonYes, viewModelAcceptTitle);
            TextViewBindingAdapter.setText(this.textViewContent, viewModelContentText);
            TextViewBindingAdapter.setText(this.textViewTitle, viewModelTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationErrorScreenViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getOnReturnClicked()
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnReturnClickedJavaLangObjectNull = null;
        // viewModel.getOnReturnClicked() != null
        boolean viewModelOnReturnClickedJavaLangObjectNull1 = false;



        // The model and its onReturnClicked handler are read at click time; with no model or a
        // null handler the click does nothing, and sourceId is unused.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelOnReturnClickedJavaLangObjectNull = viewModel.getOnReturnClicked();

            viewModelOnReturnClickedJavaLangObjectNull1 = (viewModelOnReturnClickedJavaLangObjectNull) != (null);
            if (viewModelOnReturnClickedJavaLangObjectNull1) {



                viewModelOnReturnClickedJavaLangObjectNull.invoke();
            }
        }
    }
}
