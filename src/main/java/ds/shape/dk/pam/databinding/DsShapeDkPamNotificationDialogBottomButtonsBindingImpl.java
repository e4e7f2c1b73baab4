/*
 * Keeps the notification dialog's yes/no buttons, their progress bars and their enabled state in
 * step with a BottomButtonsViewModel. Six observables from the view model (two enable flags, two
 * titles, two spinner visibilities) are registered in local slots 0 to 5. When one of them fires,
 * onFieldChange sets that slot's dirty bit and the base class schedules another bind pass. Bit
 * 0x40 means the view model was replaced and 0x80 means full invalidation. executeBindings
 * snapshots and clears the mask, re-reads only the groups whose bits are set and re-registers
 * observers on the current observables, then writes the values to the views. Clicks go through two
 * reusable listener objects that forward to the view model's negative and positive click methods.
 */
package ds.shape.dk.pam.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ds.shape.dk.pam.BR;

public class DsShapeDkPamNotificationDialogBottomButtonsBindingImpl extends DsShapeDkPamNotificationDialogBottomButtonsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Divider and background get bindings slots 5 and 6 by their ids. The other views are
        // located through layout tags.
        sViewsWithIds.put(ds.shape.dk.pam.R.id.viewDivider, 5);
        sViewsWithIds.put(ds.shape.dk.pam.R.id.viewBackground, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnNegativeButtonClickedAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewModelOnPositiveButtonClickedAndroidViewViewOnClickListener;

    public DsShapeDkPamNotificationDialogBottomButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 7 views: 0 is the root, 1 the no button, 2 the yes button, 3 the
        // negative-side progress bar, 4 the positive progress bar, 5 the divider and 6 the
        // background.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DsShapeDkPamNotificationDialogBottomButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, which are the ids 0 to 5 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 6
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            );
        this.buttonNo.setTag(null);
        this.buttonYes.setTag(null);
        this.dsShapeDkPamPositiveProgressbar.setTag(null);
        this.dsShapeDkPamProgressbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit. It appears in every mask in executeBindings (0xc1,
                // 0xc2, 0xc4, 0xc8, 0xd0, 0xe0, 0xc0), so a full invalidation runs every group.
                mDirtyFlags = 0x80L;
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
        if (BR.viewModel == variableId) {
            setViewModel((ds.shape.dk.pam.ui.consentdialognotification.viewmodels.BottomButtonsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ds.shape.dk.pam.ui.consentdialognotification.viewmodels.BottomButtonsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is also in every mask, so a new view model re-reads all six observables plus
            // the plain getters and click handlers.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to dirty bit 1 << n: 0 is enable positive (0x1), 1 negative title (0x2), 2
        // positive spinner (0x4), 3 negative spinner (0x8), 4 enable negative (0x10) and 5
        // positive title (0x20). Adding an observable means keeping this switch,
        // updateRegistration ids and the masks aligned.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnablePositiveButton((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelNegativeButtonTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPositiveButtonSpinnerVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelNegativeButtonSpinnerVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelEnableNegativeButton((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelPositiveButtonTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnablePositiveButton(androidx.databinding.ObservableBoolean ViewModelEnablePositiveButton, int fieldId) {
        // These observable types report a value change with BR._all. Any other field id returns
        // false and schedules no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNegativeButtonTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelNegativeButtonTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositiveButtonSpinnerVisibility(androidx.databinding.ObservableInt ViewModelPositiveButtonSpinnerVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNegativeButtonSpinnerVisibility(androidx.databinding.ObservableInt ViewModelNegativeButtonSpinnerVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableNegativeButton(androidx.databinding.ObservableBoolean ViewModelEnableNegativeButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositiveButtonTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelPositiveButtonTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock lets changes that arrive during the pass
            // set new bits and trigger a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNegativeButtonTitleGetValue = null;
        ds.shape.dk.pam.ui.consentdialognotification.viewmodels.BottomButtonsViewModel viewModel = mViewModel;
        boolean viewModelEnablePositiveButtonGet = false;
        androidx.databinding.ObservableBoolean viewModelEnablePositiveButton = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNegativeButtonTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPositiveButtonTitle = null;
        java.lang.String viewModelPositiveButtonTitleGetValue = null;
        // These defaults apply when the view model or an observable is null: spinners and buttons
        // stay VISIBLE, both buttons end up disabled and titles are null.
        int viewModelPositiveButtonSpinnerVisibilityGet = View.VISIBLE;
        android.view.View.OnClickListener viewModelOnNegativeButtonClickedAndroidViewViewOnClickListenerNull = null;
        int viewModelNegativeButtonSpinnerVisibilityGet = View.VISIBLE;
        boolean viewModelEnableNegativeButtonGet = false;
        int viewModelPositiveButtonVisibility = View.VISIBLE;
        int viewModelNegativeButtonVisibility = View.VISIBLE;
        android.view.View.OnClickListener viewModelOnPositiveButtonClickedAndroidViewViewOnClickListenerNull = null;
        androidx.databinding.ObservableInt viewModelPositiveButtonSpinnerVisibility = null;
        androidx.databinding.ObservableInt viewModelNegativeButtonSpinnerVisibility = null;
        androidx.databinding.ObservableBoolean viewModelEnableNegativeButton = null;

        // Example: if only enablePositiveButton fires, the mask is 0x1. 0x1 & 0xc1 is nonzero, so
        // this block runs, but every other mask gives zero, so the only view write is
        // buttonYes.setEnabled.
        if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getEnablePositiveButton()
                    viewModelEnablePositiveButton = viewModel.getEnablePositiveButton();
                }
                // updateRegistration moves slot 0's observer onto the observable just read, or
                // drops it when that is null. Changes on a previous view model's observable then
                // no longer reach this binding.
                updateRegistration(0, viewModelEnablePositiveButton);


                if (viewModelEnablePositiveButton != null) {
                    // read viewModel.getEnablePositiveButton().get()
                    viewModelEnablePositiveButtonGet = viewModelEnablePositiveButton.get();
                }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getNegativeButtonTitle()
                    viewModelNegativeButtonTitle = viewModel.getNegativeButtonTitle();
                }
                // Same pattern for slot 1; the title's current value is read only after
                // registration, so a later change still triggers a pass.
                updateRegistration(1, viewModelNegativeButtonTitle);


                if (viewModelNegativeButtonTitle != null) {
                    // read viewModel.getNegativeButtonTitle().get()
                    viewModelNegativeButtonTitleGetValue = viewModelNegativeButtonTitle.get();
                }
        }
        if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPositiveButtonTitle()
                    viewModelPositiveButtonTitle = viewModel.getPositiveButtonTitle();
                }
                // Slot 5 is registered here, yet its mask 0xe0 covers bit 0x20 plus the view-model
                // and full-rebind bits.
                updateRegistration(5, viewModelPositiveButtonTitle);


                if (viewModelPositiveButtonTitle != null) {
                    // read viewModel.getPositiveButtonTitle().get()
                    viewModelPositiveButtonTitleGetValue = viewModelPositiveButtonTitle.get();
                }
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPositiveButtonSpinnerVisibility()
                    viewModelPositiveButtonSpinnerVisibility = viewModel.getPositiveButtonSpinnerVisibility();
                }
                updateRegistration(2, viewModelPositiveButtonSpinnerVisibility);


                if (viewModelPositiveButtonSpinnerVisibility != null) {
                    // read viewModel.getPositiveButtonSpinnerVisibility().get()
                    viewModelPositiveButtonSpinnerVisibilityGet = viewModelPositiveButtonSpinnerVisibility.get();
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getNegativeButtonSpinnerVisibility()
                    viewModelNegativeButtonSpinnerVisibility = viewModel.getNegativeButtonSpinnerVisibility();
                }
                updateRegistration(3, viewModelNegativeButtonSpinnerVisibility);


                if (viewModelNegativeButtonSpinnerVisibility != null) {
                    // read viewModel.getNegativeButtonSpinnerVisibility().get()
                    viewModelNegativeButtonSpinnerVisibilityGet = viewModelNegativeButtonSpinnerVisibility.get();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getEnableNegativeButton()
                    viewModelEnableNegativeButton = viewModel.getEnableNegativeButton();
                }
                updateRegistration(4, viewModelEnableNegativeButton);


                if (viewModelEnableNegativeButton != null) {
                    // read viewModel.getEnableNegativeButton().get()
                    viewModelEnableNegativeButtonGet = viewModelEnableNegativeButton.get();
                }
        }
        // The visibilities and click handlers come from plain getters and method references that
        // are not observed. They change on screen only after a new view model or invalidateAll.
        if ((dirtyFlags & 0xc0L) != 0) {

                // Each listener object is created once and reused, rebound to whichever view model
                // is current. With a null view model both listeners stay null and both
                // visibilities stay View.VISIBLE.
                if (viewModel != null) {
                    // read viewModel::onNegativeButtonClicked
                    viewModelOnNegativeButtonClickedAndroidViewViewOnClickListenerNull = (((mViewModelOnNegativeButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnNegativeButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnNegativeButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.getNegativeButtonVisibility()
                    viewModelNegativeButtonVisibility = viewModel.getNegativeButtonVisibility();
                    // read viewModel.getPositiveButtonVisibility()
                    viewModelPositiveButtonVisibility = viewModel.getPositiveButtonVisibility();
                    // read viewModel::onPositiveButtonClicked
                    viewModelOnPositiveButtonClickedAndroidViewViewOnClickListenerNull = (((mViewModelOnPositiveButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnPositiveButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnPositiveButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // Each write below uses the same mask as the read block that produced its value, so a view
        // is touched only when its source was re-read.
        if ((dirtyFlags & 0xd0L) != 0) {

                this.buttonNo.setEnabled(viewModelEnableNegativeButtonGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

                // When there is no view model both listeners are null, which removes click
                // handling from the buttons.
                this.buttonNo.setOnClickListener(viewModelOnNegativeButtonClickedAndroidViewViewOnClickListenerNull);
                this.buttonNo.setVisibility(viewModelNegativeButtonVisibility);
                this.buttonYes.setOnClickListener(viewModelOnPositiveButtonClickedAndroidViewViewOnClickListenerNull);
                this.buttonYes.setVisibility(viewModelPositiveButtonVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

                TextViewBindingAdapter.setText(this.buttonNo, viewModelNegativeButtonTitleGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                this.buttonYes.setEnabled(viewModelEnablePositiveButtonGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

                TextViewBindingAdapter.setText(this.buttonYes, viewModelPositiveButtonTitleGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                // The positive progress bar follows slot 2, and the other progress bar below
                // follows the negative spinner visibility in slot 3.
                this.dsShapeDkPamPositiveProgressbar.setVisibility(viewModelPositiveButtonSpinnerVisibilityGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                this.dsShapeDkPamProgressbar.setVisibility(viewModelNegativeButtonSpinnerVisibilityGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model that clicks are forwarded to; since one instance is reused, each
         * setValue call retargets it.
         */
        private ds.shape.dk.pam.ui.consentdialognotification.viewmodels.BottomButtonsViewModel value;
        public OnClickListenerImpl setValue(ds.shape.dk.pam.ui.consentdialognotification.viewmodels.BottomButtonsViewModel value) {
            this.value = value;
            // Returning null for a null view model means the caller installs no listener rather
            // than one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the view model's negative handler; OnClickListenerImpl1
            // does the same for the positive handler.
            this.value.onNegativeButtonClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ds.shape.dk.pam.ui.consentdialognotification.viewmodels.BottomButtonsViewModel value;
        public OnClickListenerImpl1 setValue(ds.shape.dk.pam.ui.consentdialognotification.viewmodels.BottomButtonsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPositiveButtonClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
