/*
 * Copies values from a NotificationConsentScreenViewModel into the consent layout's views and
 * sends show-more clicks back to the model. Changes are kept as bits in mDirtyFlags: 0x1 when the
 * included bottom-buttons binding reports a change, 0x2 when a model is set, and 0x4 for a full
 * refresh. setViewModel and invalidateAll set bits and request a rebind. executeBindings later
 * takes and clears the bits under the object's lock, updates only the views those bits cover, and
 * then runs the included binding's pending work.
 */
package ds.shape.dk.pam.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import ds.shape.dk.pam.BR;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.generated.callback.OnClickListener;

public class DsShapeDkPamNotificationsConsentBindingImpl extends DsShapeDkPamNotificationsConsentBinding implements OnClickListener.Listener {

    /**
     * Slot 6, under the root view at slot 0, is filled by the included bottom-buttons layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views have ids but no bound values; they are found by id and placed at slots 7 and 8.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final android.view.View.OnClickListener mCallback1;
    /**
     * All bits set to start; the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"ds_shape_dk_pam_notification_dialog_bottom_buttons"}, new int[] {6}, new int[] {R.layout.ds_shape_dk_pam_notification_dialog_bottom_buttons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewContactTitle, 7);
        sViewsWithIds.put(R.id.scrollViewBody, 8);
    }


    public DsShapeDkPamNotificationsConsentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into 9 slots: 0 is the root, 1 to 5 are tagged bound
        // views, 6 is the included binding, and 7 and 8 are the id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DsShapeDkPamNotificationsConsentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves local field 0, which onFieldChange maps to the included
        // binding; each array index must match the slot layout above.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (ds.shape.dk.pam.ui.ChangeProfileElementsView) bindings[1]
            , (ds.shape.dk.pam.databinding.DsShapeDkPamNotificationDialogBottomButtonsBinding) bindings[6]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (ds.shape.dk.pam.utils.customtextview.RoundedBgTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags used to locate bound views are cleared once mapping is done.
        this.buttonShowMore.setTag(null);
        this.changeProfileItems.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewContent.setTag(null);
        this.textViewHeader.setTag(null);
        this.textViewTitle.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Starting with a full refresh means the first pass attaches the click listener and fills
        // every view, using defaults while no model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone makes every block in executeBindings
                // run; the included binding is refreshed as well.
                mDirtyFlags = 4L;
        }
        layoutBottomButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any bit of this binding is set or the included binding still has
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBottomButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; for any other id the method returns false to
        // signal that this layout does not use it.
        if (BR.viewModel == variableId) {
            setViewModel((ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationConsentScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationConsentScreenViewModel ViewModel) {
        // The field is assigned before bit 0x2 is set, so the scheduled pass reads the new model;
        // null is accepted.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: with only 0x2 set, 0x2 & 0x6 is nonzero, so texts, visibility and both
            // listener targets refresh, but 0x2 & 0x4 = 0 leaves the click listener as it was.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout uses the same lifecycle owner as this one.
        layoutBottomButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, the included binding.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBottomButtons((ds.shape.dk.pam.databinding.DsShapeDkPamNotificationDialogBottomButtonsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBottomButtons(ds.shape.dk.pam.databinding.DsShapeDkPamNotificationDialogBottomButtonsBinding LayoutBottomButtons, int fieldId) {
        // Only BR._all marks bit 0x1; returning true makes the base class schedule a rebind, while
        // any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take-and-clear under the lock: a change made while the views are updating sets its
            // bit again and is handled in a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHeaderText = null;
        int viewModelShowMoreButtonVisibility = View.VISIBLE;
        ds.shape.dk.pam.ui.ChangeProfileElementsView.OnViewShownListener viewModelEventListener = null;
        android.text.SpannableStringBuilder viewModelContentText = null;
        java.lang.String viewModelTitle = null;
        ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationConsentScreenViewModel viewModel = mViewModel;
        ds.shape.dk.pam.ui.consentdialognotification.viewmodels.BottomButtonsViewModel viewModelBottomButtonsViewModel = null;

        // Example: right after construction the flags are 0x4, and 0x4 & 0x6 = 0x4, so the model
        // is read; a change reported only by the included binding gives 0x1 & 0x6 = 0, which skips
        // these reads.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null model every value keeps its default: null texts, model and listener,
                // and visibility View.VISIBLE.
                if (viewModel != null) {
                    // read viewModel.eventListener
                    viewModelEventListener = viewModel.getEventListener();
                    // read viewModel.headerText
                    viewModelHeaderText = viewModel.getHeaderText();
                    // read viewModel.contentText
                    viewModelContentText = viewModel.getContentText();
                    // read viewModel.bottomButtonsViewModel
                    viewModelBottomButtonsViewModel = viewModel.getBottomButtonsViewModel();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.showMoreButtonVisibility
                    viewModelShowMoreButtonVisibility = viewModel.getShowMoreButtonVisibility();
                }
        }
        // Attached only on a full refresh; the handler reads mViewModel at click time, so swapping
        // models needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.buttonShowMore.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.buttonShowMore.setVisibility(viewModelShowMoreButtonVisibility);
            // The event listener, which may be null, reaches ChangeProfileElementsView through
            // CustomViewBinding.onEventListener.
            ds.shape.dk.pam.ui.consentdialognotification.CustomViewBinding.onEventListener(this.changeProfileItems, viewModelEventListener);
            // With no model here, the included binding receives a null model.
            this.layoutBottomButtons.setViewModel(viewModelBottomButtonsViewModel);
            TextViewBindingAdapter.setText(this.textViewContent, viewModelContentText);
            TextViewBindingAdapter.setText(this.textViewHeader, viewModelHeaderText);
            TextViewBindingAdapter.setText(this.textViewTitle, viewModelTitle);
        }
        // Runs the included binding's pending work in this same pass, so its views reflect the
        // model passed to it above.
        executeBindingsOn(layoutBottomButtons);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationConsentScreenViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getOnShowMoreClicked()
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnShowMoreClickedJavaLangObjectNull = null;
        // viewModel.getOnShowMoreClicked() != null
        boolean viewModelOnShowMoreClickedJavaLangObjectNull1 = false;



        // The model and its onShowMoreClicked handler are read when the click happens; with no
        // model or a null handler the click does nothing, and sourceId is unused because there is
        // only one callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelOnShowMoreClickedJavaLangObjectNull = viewModel.getOnShowMoreClicked();

            viewModelOnShowMoreClickedJavaLangObjectNull1 = (viewModelOnShowMoreClickedJavaLangObjectNull) != (null);
            if (viewModelOnShowMoreClickedJavaLangObjectNull1) {



                viewModelOnShowMoreClickedJavaLangObjectNull.invoke();
            }
        }
    }
}
