/*
 * Binds a ComplianceHeaderViewModel to a compliance header layout variant with the same shape as
 * the other binding here, minus the padding: headerEnabled shows or hides the disclaimer
 * container, entries 1 to 4 of interactiveTextItems fill four text views, and showTimer and
 * elapsedTime drive the duration text's visibility and content. setComplianceVewModel and the
 * observable-field callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits under the lock and updates only the matching views. The image
 * and three text views route clicks through listeners with source ids 1 to 4 into
 * _internalCallbackOnClick, which passes an item index and the root Context to the model.
 */
package ds.shape.dk.pam.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;

import ds.shape.dk.pam.BR;
import ds.shape.dk.pam.R;

public class DsShapeDkPamComplianceHeaderTextLinksOnlyBindingLandImpl extends DsShapeDkPamComplianceHeaderTextLinksOnlyBinding implements ds.shape.dk.pam.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // headerLinearContainer is found through this id-to-slot table at slot 7; nothing in this
        // layout binds a value to it, so its padding is never touched.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerLinearContainer, 7);
    }
    // views
    private final android.widget.TextView mboundView2;
    /**
     * Together with mboundView2 above, these show entries 1 to 4 of interactiveTextItems in order;
     * mboundView3 to mboundView5 also take clicks.
     */
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Source ids: mCallback9 is 1, mCallback10 is 2, mCallback11 is 3 and mCallback12 is 4.
     */
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;

    public DsShapeDkPamComplianceHeaderTextLinksOnlyBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 the root, 1 the image, 2 to 5 the linked text views, 6
        // txtGamblingDuration and 7 headerLinearContainer from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DsShapeDkPamComplianceHeaderTextLinksOnlyBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two watched observable fields, at local ids 0 (showTimer) and 1 (elapsedTime).
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // headerLinearContainer is left out of these resets because it was located by id rather
        // than by tag.
        this.disclaimerContainer.setTag(null);
        this.imgSpillemyndigheden.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.txtGamblingDuration.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new ds.shape.dk.pam.generated.callback.OnClickListener(this, 3);
        mCallback12 = new ds.shape.dk.pam.generated.callback.OnClickListener(this, 4);
        mCallback10 = new ds.shape.dk.pam.generated.callback.OnClickListener(this, 2);
        mCallback9 = new ds.shape.dk.pam.generated.callback.OnClickListener(this, 1);
        // Starts with the all-bindings bit, so the first pass fills every view and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits, since 0x8 on its own already reaches every apply
                // block.
                mDirtyFlags = 0x8L;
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
        // Any id other than BR.complianceVewModel returns false; a wrong value type for that id
        // fails at the cast.
        boolean variableSet = true;
        if (BR.complianceVewModel == variableId) {
            setComplianceVewModel((ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComplianceVewModel(ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel ComplianceVewModel) {
        // The model is stored before bit 0x4 is set, so the pass this call requests reads the new
        // model.
        this.mComplianceVewModel = ComplianceVewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.complianceVewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the updateRegistration calls in executeBindings; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeComplianceVewModelShowTimer((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeComplianceVewModelElapsedTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeComplianceVewModelShowTimer(androidx.databinding.ObservableField<java.lang.Boolean> ComplianceVewModelShowTimer, int fieldId) {
        // Only BR._all marks showTimer dirty, which the 0xd mask later picks up.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeComplianceVewModelElapsedTime(androidx.databinding.ObservableField<java.lang.String> ComplianceVewModelElapsedTime, int fieldId) {
        // Only BR._all marks elapsedTime dirty, which only the 0xe mask picks up.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together keeps a change that arrives mid-pass from being
        // lost: it sets new bits and triggers its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String complianceVewModelInteractiveTextItemsIndex1Text = null;
        androidx.databinding.ObservableField<java.lang.Boolean> complianceVewModelShowTimer = null;
        boolean complianceVewModelHeaderEnabled = false;
        androidx.databinding.ObservableField<java.lang.String> complianceVewModelElapsedTimeGet = null;
        java.lang.String complianceVewModelElapsedTime = null;
        java.lang.String complianceVewModelInteractiveTextItemsIndex4Text = null;
        java.util.List<ds.shape.dk.pam.ui.complianceheader.InteractiveComplianceItem> complianceVewModelInteractiveTextItems = null;
        java.lang.Boolean complianceVewModelShowTimerGet = null;
        boolean complianceVewModelShowTimerGetValue = false;
        ds.shape.dk.pam.ui.complianceheader.InteractiveComplianceItem complianceVewModelInteractiveTextItemsIndex4 = null;
        ds.shape.dk.pam.ui.complianceheader.InteractiveComplianceItem complianceVewModelInteractiveTextItemsIndex1 = null;
        int txtGamblingDurationAndroidVisibilityComplianceVewModelShowTimer = View.VISIBLE;
        ds.shape.dk.pam.ui.complianceheader.InteractiveComplianceItem complianceVewModelInteractiveTextItemsIndex3 = null;
        ds.shape.dk.pam.ui.complianceheader.InteractiveComplianceItem complianceVewModelInteractiveTextItemsIndex2 = null;
        java.lang.String complianceVewModelInteractiveTextItemsIndex2Text = null;
        java.lang.String complianceVewModelInteractiveTextItemsIndex3Text = null;
        int complianceVewItemsVisible = 0;
        // Copied once so every step of this pass sees the same model.
        ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel complianceVewModel = mComplianceVewModel;

        // 0xc is model or all bindings, 0xd adds showTimer, 0xe adds elapsedTime. Example: a
        // showTimer change alone (0x1) enters only the 0xd branch.
        if ((dirtyFlags & 0xfL) != 0) {


            // A null model leaves headerEnabled false and the list null, giving a GONE disclaimer
            // and four null texts.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (complianceVewModel != null) {
                        // read ComplianceVewModel.headerEnabled
                        complianceVewModelHeaderEnabled = complianceVewModel.isHeaderEnabled();
                        // read ComplianceVewModel.interactiveTextItems
                        complianceVewModelInteractiveTextItems = complianceVewModel.getInteractiveTextItems();
                    }
                if((dirtyFlags & 0xcL) != 0) {
                    if(complianceVewModelHeaderEnabled) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ComplianceVewModel.headerEnabled ? View.VISIBLE : View.GONE
                    complianceVewItemsVisible = ((complianceVewModelHeaderEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // get(4) requires at least five entries; fewer makes it throw
                // IndexOutOfBoundsException.
                if (complianceVewModelInteractiveTextItems != null) {
                    // read ComplianceVewModel.interactiveTextItems[1]
                    complianceVewModelInteractiveTextItemsIndex1 = complianceVewModelInteractiveTextItems.get(1);
                    // read ComplianceVewModel.interactiveTextItems[2]
                    complianceVewModelInteractiveTextItemsIndex2 = complianceVewModelInteractiveTextItems.get(2);
                    // read ComplianceVewModel.interactiveTextItems[3]
                    complianceVewModelInteractiveTextItemsIndex3 = complianceVewModelInteractiveTextItems.get(3);
                    // read ComplianceVewModel.interactiveTextItems[4]
                    complianceVewModelInteractiveTextItemsIndex4 = complianceVewModelInteractiveTextItems.get(4);
                }
            }
            // A null model, null field or null value leaves the timer value false, so the duration
            // text is GONE.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (complianceVewModel != null) {
                        // read ComplianceVewModel.showTimer
                        complianceVewModelShowTimer = complianceVewModel.getShowTimer();
                    }
                    // Moves the local-id-0 listener to this showTimer field; a null argument only
                    // removes the old listener.
                    updateRegistration(0, complianceVewModelShowTimer);


                    if (complianceVewModelShowTimer != null) {
                        // read ComplianceVewModel.showTimer.get()
                        complianceVewModelShowTimerGet = complianceVewModelShowTimer.get();
                    }
                    // a missing value counts as false
                    complianceVewModelShowTimerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(complianceVewModelShowTimerGet);
                if((dirtyFlags & 0xdL) != 0) {
                    if(complianceVewModelShowTimerGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read ComplianceVewModel.showTimer.get() ? View.VISIBLE : View.GONE
                    txtGamblingDurationAndroidVisibilityComplianceVewModelShowTimer = ((complianceVewModelShowTimerGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Registering under id 1 makes later changes of this field reach onFieldChange as
            // local id 1.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (complianceVewModel != null) {
                        // read ComplianceVewModel.elapsedTime
                        complianceVewModelElapsedTimeGet = complianceVewModel.getElapsedTime();
                    }
                    updateRegistration(1, complianceVewModelElapsedTimeGet);


                    if (complianceVewModelElapsedTimeGet != null) {
                        // read ComplianceVewModel.elapsedTime.get()
                        complianceVewModelElapsedTime = complianceVewModelElapsedTimeGet.get();
                    }
            }
        }
        // Values computed under a mask are applied only under that same mask, so skipped steps
        // never write their defaults.
        if ((dirtyFlags & 0xcL) != 0) {

            this.disclaimerContainer.setVisibility(complianceVewItemsVisible);
            // A null entry yields null text instead of an exception.
            complianceVewModelInteractiveTextItemsIndex2Text = complianceVewModelInteractiveTextItemsIndex2 == null ? null : complianceVewModelInteractiveTextItemsIndex2.getText();
            complianceVewModelInteractiveTextItemsIndex1Text = complianceVewModelInteractiveTextItemsIndex1 == null ? null : complianceVewModelInteractiveTextItemsIndex1.getText();
            complianceVewModelInteractiveTextItemsIndex3Text = complianceVewModelInteractiveTextItemsIndex3 == null ? null : complianceVewModelInteractiveTextItemsIndex3.getText();
            complianceVewModelInteractiveTextItemsIndex4Text = complianceVewModelInteractiveTextItemsIndex4 == null ? null : complianceVewModelInteractiveTextItemsIndex4.getText();
            TextViewBindingAdapter.setText(this.mboundView2, complianceVewModelInteractiveTextItemsIndex1Text);
            TextViewBindingAdapter.setText(this.mboundView3, complianceVewModelInteractiveTextItemsIndex2Text);
            TextViewBindingAdapter.setText(this.mboundView4, complianceVewModelInteractiveTextItemsIndex3Text);
            TextViewBindingAdapter.setText(this.mboundView5, complianceVewModelInteractiveTextItemsIndex4Text);
        }
        // Click listeners read the model only when a click happens, so they are attached just
        // once, on the all-bindings pass; mboundView2 gets none.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imgSpillemyndigheden.setOnClickListener(mCallback9);
            this.mboundView3.setOnClickListener(mCallback10);
            this.mboundView4.setOnClickListener(mCallback11);
            this.mboundView5.setOnClickListener(mCallback12);
        }
        // Refreshes the duration text whenever elapsedTime or the model changed.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.txtGamblingDuration, complianceVewModelElapsedTime);
        }
        // Visibility is applied after the text here, and only when showTimer, the model or all
        // bindings changed.
        if ((dirtyFlags & 0xdL) != 0) {

            this.txtGamblingDuration.setVisibility(txtGamblingDurationAndroidVisibilityComplianceVewModelShowTimer);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the image and 2 to 4 are mboundView3 to mboundView5. A null model makes a
        // click do nothing; otherwise source 1 passes index 0 and sources 2 to 4 pass their own
        // number, with the root view's Context.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // ComplianceVewModel != null
                boolean complianceVewModelJavaLangObjectNull = false;
                // ComplianceVewModel
                ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel complianceVewModel = mComplianceVewModel;

                complianceVewModelJavaLangObjectNull = (complianceVewModel) != (null);
                if (complianceVewModelJavaLangObjectNull) {

                    complianceVewModel.onInteractiveItemClicked(0, getRoot().getContext());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // ComplianceVewModel != null
                boolean complianceVewModelJavaLangObjectNull = false;
                // ComplianceVewModel
                ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel complianceVewModel = mComplianceVewModel;

                complianceVewModelJavaLangObjectNull = (complianceVewModel) != (null);
                if (complianceVewModelJavaLangObjectNull) {

                    complianceVewModel.onInteractiveItemClicked(2, getRoot().getContext());
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // ComplianceVewModel != null
                boolean complianceVewModelJavaLangObjectNull = false;
                // ComplianceVewModel
                ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel complianceVewModel = mComplianceVewModel;

                complianceVewModelJavaLangObjectNull = (complianceVewModel) != (null);
                if (complianceVewModelJavaLangObjectNull) {

                    complianceVewModel.onInteractiveItemClicked(3, getRoot().getContext());
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // ComplianceVewModel != null
                boolean complianceVewModelJavaLangObjectNull = false;
                // ComplianceVewModel
                ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel complianceVewModel = mComplianceVewModel;

                complianceVewModelJavaLangObjectNull = (complianceVewModel) != (null);
                if (complianceVewModelJavaLangObjectNull) {

                    complianceVewModel.onInteractiveItemClicked(4, getRoot().getContext());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): complianceVewModel.showTimer
        flag 1 (0x2L): complianceVewModel.elapsedTime
        flag 2 (0x4L): complianceVewModel
        flag 3 (0x8L): all bindings
        flag 4 (0x10L): complianceVewModel.showTimer.get() is false
        flag 5 (0x20L): complianceVewModel.showTimer.get() is true
        flag 6 (0x40L): complianceVewModel.headerEnabled is false
        flag 7 (0x80L): complianceVewModel.headerEnabled is true
    flag mapping end*/
}
