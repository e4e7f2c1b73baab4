/*
 * Binds a dialog view model to a CardView root that holds four included screens: first, consent,
 * rejection and error. Changes are recorded as bits in mDirtyFlags, a long guarded by
 * synchronized(this); they are set by invalidateAll, by setViewModel, or by onFieldChange when a
 * watched observable fires. executeBindings takes a snapshot of the bits and clears them, then
 * reads only the view model parts whose bits are set. For those parts it re-registers the four
 * visibility observables, turns each boolean into VISIBLE or GONE on the matching include's root,
 * and passes each sub view model down. It ends by running pending bindings on every include, so
 * the includes see the new models in the same pass.
 */
package ds.shape.dk.pam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import ds.shape.dk.pam.BR;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationConsentScreenViewModel;
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationDialogViewModel;
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationErrorScreenViewModel;
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationFirstScreenViewModel;
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationRejectionScreenViewModel;

public class DsShapeDkPamDialogNotificationConsentBindingImpl extends DsShapeDkPamDialogNotificationConsentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root is slot 0 and the four includes fill slots 1 to 4. The name, slot and layout
        // arrays line up by position, so the rejection layout lands in slot 3 and the error screen
        // in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"ds_shape_dk_pam_notifications_first_dialog", "ds_shape_dk_pam_notifications_consent", "ds_shape_dk_pam_notifications_rejection", "ds_shape_dk_pam_notifications_error_screen"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.ds_shape_dk_pam_notifications_first_dialog, R.layout.ds_shape_dk_pam_notifications_consent, R.layout.ds_shape_dk_pam_notifications_rejection, R.layout.ds_shape_dk_pam_notifications_error_screen});
        // No other view in this layout needs an id lookup, so only the root and the includes are
        // mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final CardView mboundView0;

    public DsShapeDkPamDialogNotificationConsentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 5 views or include bindings,
        // indexed as sIncludes assigns them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DsShapeDkPamDialogNotificationConsentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, matching localFieldId 0 to 7 in onFieldChange. The
        // parent constructor takes the error include before the rejection include, so bindings[4]
        // is passed ahead of bindings[3].
        super(bindingComponent, root, 8
            , (DsShapeDkPamNotificationsFirstDialogBinding) bindings[1]
            , (DsShapeDkPamNotificationsConsentBinding) bindings[2]
            , (DsShapeDkPamNotificationsErrorScreenBinding) bindings[4]
            , (DsShapeDkPamNotificationsRejectionBinding) bindings[3]
            );
        this.mboundView0 = (CardView) bindings[0];
        // The root tag is cleared, then setRootTag stores this binding on the root view so a later
        // lookup on that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the first pass with every block enabled, because invalidateAll sets bit 0x200 and
        // each mask in executeBindings contains it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces any pending bits with bit 9 (0x200). Every
                // guard mask (0x31e, 0x302, 0x304, 0x300, 0x308, 0x310) includes 0x300, so the
                // next pass re-reads everything.
                mDirtyFlags = 0x200L;
        }
        // The includes are invalidated as well, so their own bindings also run in full on the next
        // pass rather than only when their inputs change.
        includeFirstScreen.invalidateAll();
        includeNotificationsConsent.invalidateAll();
        includeNotificationsRejection.invalidateAll();
        includeNotificationsError.invalidateAll();
        // Schedules executeBindings instead of running it inline, so several invalidations in a
        // row end up in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding has any bit set or when any of the four includes
        // has its own pending bindings. Checks stop at the first that is true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeFirstScreen.hasPendingBindings()) {
            return true;
        }
        if (includeNotificationsConsent.hasPendingBindings()) {
            return true;
        }
        if (includeNotificationsRejection.hasPendingBindings()) {
            return true;
        }
        if (includeNotificationsError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false, telling the caller this
        // layout has no such variable. A value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((NotificationDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NotificationDialogViewModel ViewModel) {
        // The field is written before the lock is taken. Bit 0x100 lies inside every guard mask,
        // so a new view model re-reads all four observables and all four sub view models.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding's own viewModel property before the rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each include gets the same lifecycle owner as this binding, so all five bindings share
        // one owner.
        super.setLifecycleOwner(lifecycleOwner);
        includeFirstScreen.setLifecycleOwner(lifecycleOwner);
        includeNotificationsConsent.setLifecycleOwner(lifecycleOwner);
        includeNotificationsRejection.setLifecycleOwner(lifecycleOwner);
        includeNotificationsError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Slots 1 to 4 are the visibility
        // observables registered in executeBindings, and 0, 5, 6 and 7 are the includes. A return
        // of true lets the base class schedule a rebind for the recorded bit.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeNotificationsError((DsShapeDkPamNotificationsErrorScreenBinding) object, fieldId);
            case 1 :
                return onChangeViewModelErrorScreenVisibilityObservable((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelConsentScreenVisibilityObservable((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelRejectionScreenVisibilityObservable((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelFirstScreenVisibilityObservable((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeIncludeFirstScreen((DsShapeDkPamNotificationsFirstDialogBinding) object, fieldId);
            case 6 :
                return onChangeIncludeNotificationsRejection((DsShapeDkPamNotificationsRejectionBinding) object, fieldId);
            case 7 :
                return onChangeIncludeNotificationsConsent((DsShapeDkPamNotificationsConsentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeNotificationsError(DsShapeDkPamNotificationsErrorScreenBinding IncludeNotificationsError, int fieldId) {
        // Only BR._all, the id used when a whole object or value changes, is handled. A change
        // reported for a single property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects the 0x302 blocks, which re-read the error visibility and reset the error
     * root's visibility.
     */
    private boolean onChangeViewModelErrorScreenVisibilityObservable(ObservableField<Boolean> ViewModelErrorScreenVisibilityObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 selects the 0x304 blocks for the consent screen.
     */
    private boolean onChangeViewModelConsentScreenVisibilityObservable(ObservableField<Boolean> ViewModelConsentScreenVisibilityObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 selects the 0x308 blocks for the rejection screen.
     */
    private boolean onChangeViewModelRejectionScreenVisibilityObservable(ObservableField<Boolean> ViewModelRejectionScreenVisibilityObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 selects the 0x310 blocks for the first screen. The watched type here is
     * ObservableBoolean, not ObservableField.
     */
    private boolean onChangeViewModelFirstScreenVisibilityObservable(ObservableBoolean ViewModelFirstScreenVisibilityObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeFirstScreen(DsShapeDkPamNotificationsFirstDialogBinding IncludeFirstScreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeNotificationsRejection(DsShapeDkPamNotificationsRejectionBinding IncludeNotificationsRejection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeNotificationsConsent(DsShapeDkPamNotificationsConsentBinding IncludeNotificationsConsent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared inside one lock. A change that arrives while views are
        // being written then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These VISIBLE defaults are never written to a view: each setVisibility below is guarded
        // by the same mask as the block that computes its value.
        int ViewModelErrorScreenVisibilityObservableGetValueViewVISIBLEViewGONE = View.VISIBLE;
        Boolean ViewModelErrorScreenVisibilityObservableGetValue = null;
        int ViewModelConsentScreenVisibilityObservableGetValueViewVISIBLEViewGONE = View.VISIBLE;
        NotificationErrorScreenViewModel ViewModelNotificationErrorScreenViewModel = null;
        int ViewModelRejectionScreenVisibilityObservableGetValueViewVISIBLEViewGONE = View.VISIBLE;
        NotificationFirstScreenViewModel ViewModelNotificationFirstScreenViewModel = null;
        NotificationDialogViewModel viewModel = mViewModel;
        NotificationConsentScreenViewModel ViewModelNotificationConsentScreenViewModel = null;
        ObservableBoolean ViewModelFirstScreenVisibilityObservableGet = null;
        int ViewModelFirstScreenVisibilityObservableGetValueViewVISIBLEViewGONE = View.VISIBLE;
        boolean ViewModelFirstScreenVisibilityObservableGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRejectionScreenVisibilityObservableGetValue = false;
        Boolean ViewModelRejectionScreenVisibilityObservableGetValue = null;
        ObservableField<Boolean> ViewModelRejectionScreenVisibilityObservable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelConsentScreenVisibilityObservableGetValue = false;
        Boolean ViewModelConsentScreenVisibilityObservableGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelErrorScreenVisibilityObservableGetValue = false;
        ObservableField<Boolean> ViewModelErrorScreenVisibilityObservable = null;
        ObservableField<Boolean> ViewModelConsentScreenVisibilityObservable = null;
        NotificationRejectionScreenViewModel ViewModelNotificationRejectionScreenViewModel = null;

        // 0x31e combines the viewModel bit (0x100), the full-invalidate bit (0x200) and the four
        // visibility bits (0x2 to 0x10). If none of these is set, every read is skipped.
        if ((dirtyFlags & 0x31eL) != 0) {


            // Runs when the error observable fired or when the whole view model changed.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorScreenVisibilityObservable
                        ViewModelErrorScreenVisibilityObservable = viewModel.getErrorScreenVisibilityObservable();
                    }
                    // Moves listener slot 1 to the current observable, so later set calls on it
                    // reach onFieldChange as localFieldId 1.
                    updateRegistration(1, ViewModelErrorScreenVisibilityObservable);


                    if (ViewModelErrorScreenVisibilityObservable != null) {
                        // read viewModel.errorScreenVisibilityObservable.get()
                        ViewModelErrorScreenVisibilityObservableGetValue = ViewModelErrorScreenVisibilityObservable.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.errorScreenVisibilityObservable.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelErrorScreenVisibilityObservableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelErrorScreenVisibilityObservableGetValue);
                // The branch taken is recorded in the local copy only, as 0x2000 for true and
                // 0x1000 for false. For example, an observable holding true gives 0x2000 and
                // VISIBLE. Holding null, or a null view model, unboxes to false and gives 0x1000
                // and GONE.
                if((dirtyFlags & 0x302L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelErrorScreenVisibilityObservableGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.errorScreenVisibilityObservable.get()) ? View.VISIBLE : View.GONE
                    ViewModelErrorScreenVisibilityObservableGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelErrorScreenVisibilityObservableGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The same steps as the error block, for the consent observable in slot 2, with branch
            // bits 0x800 and 0x400.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.consentScreenVisibilityObservable
                        ViewModelConsentScreenVisibilityObservable = viewModel.getConsentScreenVisibilityObservable();
                    }
                    updateRegistration(2, ViewModelConsentScreenVisibilityObservable);


                    if (ViewModelConsentScreenVisibilityObservable != null) {
                        // read viewModel.consentScreenVisibilityObservable.get()
                        ViewModelConsentScreenVisibilityObservableGetValue = ViewModelConsentScreenVisibilityObservable.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.consentScreenVisibilityObservable.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelConsentScreenVisibilityObservableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelConsentScreenVisibilityObservableGetValue);
                // If safeUnbox turns a null consent value into false, the consent screen is
                // hidden.
                if((dirtyFlags & 0x304L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelConsentScreenVisibilityObservableGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.consentScreenVisibilityObservable.get()) ? View.VISIBLE : View.GONE
                    ViewModelConsentScreenVisibilityObservableGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelConsentScreenVisibilityObservableGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The sub view models are re-read only when the view model is replaced or everything
            // is invalidated. A visibility-only change, such as dirty 0x4, leaves them null here,
            // and the 0x300 write block below is skipped as well.
            if ((dirtyFlags & 0x300L) != 0) {

                // With a null view model all four locals stay null, and null is passed to each
                // include.
                if (viewModel != null) {
                    // read viewModel.notificationErrorScreenViewModel
                    ViewModelNotificationErrorScreenViewModel = viewModel.getNotificationErrorScreenViewModel();
                    // read viewModel.notificationFirstScreenViewModel
                    ViewModelNotificationFirstScreenViewModel = viewModel.getNotificationFirstScreenViewModel();
                    // read viewModel.notificationConsentScreenViewModel
                    ViewModelNotificationConsentScreenViewModel = viewModel.getNotificationConsentScreenViewModel();
                    // read viewModel.notificationRejectionScreenViewModel
                    ViewModelNotificationRejectionScreenViewModel = viewModel.getNotificationRejectionScreenViewModel();
                }
            }

            // The same steps for the rejection observable in slot 3, with branch bits 0x20000 and
            // 0x10000.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rejectionScreenVisibilityObservable
                        ViewModelRejectionScreenVisibilityObservable = viewModel.getRejectionScreenVisibilityObservable();
                    }
                    updateRegistration(3, ViewModelRejectionScreenVisibilityObservable);


                    if (ViewModelRejectionScreenVisibilityObservable != null) {
                        // read viewModel.rejectionScreenVisibilityObservable.get()
                        ViewModelRejectionScreenVisibilityObservableGetValue = ViewModelRejectionScreenVisibilityObservable.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rejectionScreenVisibilityObservable.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRejectionScreenVisibilityObservableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelRejectionScreenVisibilityObservableGetValue);
                if((dirtyFlags & 0x308L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelRejectionScreenVisibilityObservableGetValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rejectionScreenVisibilityObservable.get()) ? View.VISIBLE : View.GONE
                    ViewModelRejectionScreenVisibilityObservableGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelRejectionScreenVisibilityObservableGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // The first-screen observable is an ObservableBoolean in slot 4. Its get returns a
            // primitive, so no safeUnbox is needed.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstScreenVisibilityObservable
                        ViewModelFirstScreenVisibilityObservableGet = viewModel.getFirstScreenVisibilityObservable();
                    }
                    updateRegistration(4, ViewModelFirstScreenVisibilityObservableGet);


                    if (ViewModelFirstScreenVisibilityObservableGet != null) {
                        // read viewModel.firstScreenVisibilityObservable.get()
                        ViewModelFirstScreenVisibilityObservableGetValue = ViewModelFirstScreenVisibilityObservableGet.get();
                    }
                // If the view model or the observable is null, the value keeps its default of
                // false, which records 0x4000 and gives GONE.
                if((dirtyFlags & 0x310L) != 0) {
                    if(ViewModelFirstScreenVisibilityObservableGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read viewModel.firstScreenVisibilityObservable.get() ? View.VISIBLE : View.GONE
                    ViewModelFirstScreenVisibilityObservableGetValueViewVISIBLEViewGONE = ((ViewModelFirstScreenVisibilityObservableGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // All view writes come after all reads. Each write is guarded by the same mask as its
        // read, so a change that dirties only 0x4 updates only the consent root.
        if ((dirtyFlags & 0x310L) != 0) {

            this.includeFirstScreen.getRoot().setVisibility(ViewModelFirstScreenVisibilityObservableGetValueViewVISIBLEViewGONE);
        }
        // The sub view models are pushed before the includes' bindings run, so each include binds
        // against its new model.
        if ((dirtyFlags & 0x300L) != 0) {

            this.includeFirstScreen.setViewModel(ViewModelNotificationFirstScreenViewModel);
            this.includeNotificationsConsent.setViewModel(ViewModelNotificationConsentScreenViewModel);
            this.includeNotificationsError.setViewModel(ViewModelNotificationErrorScreenViewModel);
            this.includeNotificationsRejection.setViewModel(ViewModelNotificationRejectionScreenViewModel);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The consent root's visibility comes from the value computed in the 0x304 block.
            this.includeNotificationsConsent.getRoot().setVisibility(ViewModelConsentScreenVisibilityObservableGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The error root's visibility comes from the value computed in the 0x302 block.
            this.includeNotificationsError.getRoot().setVisibility(ViewModelErrorScreenVisibilityObservableGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The rejection root's visibility comes from the value computed in the 0x308 block.
            this.includeNotificationsRejection.getRoot().setVisibility(ViewModelRejectionScreenVisibilityObservableGetValueViewVISIBLEViewGONE);
        }
        // Runs each include's pending bindings now, in this same pass, rather than waiting for
        // their own scheduled rebinds.
        executeBindingsOn(includeFirstScreen);
        executeBindingsOn(includeNotificationsConsent);
        executeBindingsOn(includeNotificationsRejection);
        executeBindingsOn(includeNotificationsError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeNotificationsError
        flag 1 (0x2L): viewModel.errorScreenVisibilityObservable
        flag 2 (0x4L): viewModel.consentScreenVisibilityObservable
        flag 3 (0x8L): viewModel.rejectionScreenVisibilityObservable
        flag 4 (0x10L): viewModel.firstScreenVisibilityObservable
        flag 5 (0x20L): includeFirstScreen
        flag 6 (0x40L): includeNotificationsRejection
        flag 7 (0x80L): includeNotificationsConsent
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.consentScreenVisibilityObservable.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.consentScreenVisibilityObservable.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.errorScreenVisibilityObservable.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.errorScreenVisibilityObservable.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.firstScreenVisibilityObservable.get() ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.firstScreenVisibilityObservable.get() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.rejectionScreenVisibilityObservable.get() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModel.rejectionScreenVisibilityObservable.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
