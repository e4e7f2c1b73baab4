/*
 * Binds a ComplianceHeaderViewModel to the compliance header views: a disclaimer container shown
 * or hidden by headerEnabled, four text views filled from entries 1 to 4 of interactiveTextItems,
 * and a duration text plus the left padding of headerLinearContainer that follow the showTimer and
 * elapsedTime observable fields. Setting the model, or a change in either observable field, sets
 * bits in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits and
 * refreshes only the views whose bits are set. Clicks on the image and on three of the text views
 * reach _internalCallbackOnClick through listeners with source ids 1 to 4, which forward an item
 * index and the root Context to the model. After construction every read and write of mDirtyFlags
 * happens inside synchronized(this).
 */
package ds.shape.dk.pam.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;

import ds.shape.dk.pam.BR;
import ds.shape.dk.pam.R;

public class DsShapeDkPamComplianceHeaderTextLinksOnlyBindingImpl extends DsShapeDkPamComplianceHeaderTextLinksOnlyBinding implements ds.shape.dk.pam.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings gets no included layouts and no id-to-slot table for this
     * layout.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.TextView mboundView3;
    /**
     * Together with mboundView3 above, these show the text of interactiveTextItems entries 1 to 4
     * in that order; mboundView4 to mboundView6 also take clicks, mboundView3 does not.
     */
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Each listener carries a source id for _internalCallbackOnClick: mCallback18 is 1,
     * mCallback19 is 2, mCallback20 is 3 and mCallback21 is 4.
     */
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback18;

    public DsShapeDkPamComplianceHeaderTextLinksOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 is the root ConstraintLayout, 1 the image, 2 headerLinearContainer, 3 to
        // 6 the linked text views and 7 txtGamblingDuration, as the casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DsShapeDkPamComplianceHeaderTextLinksOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields watched, matching local ids 0 (showTimer) and 1
        // (elapsedTime) used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // Once the views are mapped their tags are no longer needed, so each is cleared.
        this.disclaimerContainer.setTag(null);
        this.headerLinearContainer.setTag(null);
        this.imgSpillemyndigheden.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.txtGamblingDuration.setTag(null);
        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        mCallback21 = new ds.shape.dk.pam.generated.callback.OnClickListener(this, 4);
        mCallback19 = new ds.shape.dk.pam.generated.callback.OnClickListener(this, 2);
        mCallback20 = new ds.shape.dk.pam.generated.callback.OnClickListener(this, 3);
        mCallback18 = new ds.shape.dk.pam.generated.callback.OnClickListener(this, 1);
        // Sets the all-bindings bit, so the first executeBindings pass both fills every view and
        // attaches the click listeners, which are only set on that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: bit 0x8 alone already enters every branch of
                // executeBindings, because each mask there (0xc, 0xd, 0xe, 0xf) includes it.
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
        // Only BR.complianceVewModel is accepted; any other id returns false and changes nothing,
        // and a value of another type for that id throws ClassCastException at the cast.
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
        // Bit 0x4 makes the next pass re-read everything that comes from the model, including
        // re-registering listeners on the new model's showTimer and elapsedTime fields.
        this.mComplianceVewModel = ComplianceVewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.complianceVewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 for showTimer, 1 for elapsedTime;
        // any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeComplianceVewModelShowTimer((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeComplianceVewModelElapsedTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeComplianceVewModelShowTimer(androidx.databinding.ObservableField<java.lang.Boolean> ComplianceVewModelShowTimer, int fieldId) {
        // Only a whole-value notification (BR._all) counts; bit 0x1 is then picked up by the 0xd
        // mask, which recomputes timer visibility and padding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeComplianceVewModelElapsedTime(androidx.databinding.ObservableField<java.lang.String> ComplianceVewModelElapsedTime, int fieldId) {
        // Bit 0x2 is picked up only by the 0xe mask, so an elapsedTime change refreshes the
        // duration text and nothing else.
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
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits and schedules another pass instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String complianceVewModelInteractiveTextItemsIndex1Text = null;
        androidx.databinding.ObservableField<java.lang.Boolean> complianceVewModelShowTimer = null;
        boolean complianceVewModelHeaderEnabled = false;
        java.lang.String complianceVewModelElapsedTime = null;
        java.util.List<ds.shape.dk.pam.ui.complianceheader.InteractiveComplianceItem> complianceVewModelInteractiveTextItems = null;
        java.lang.String complianceVewModelInteractiveTextItemsIndex2Text = null;
        java.lang.Boolean complianceVewModelShowTimerGet = null;
        boolean complianceVewModelShowTimerGetValue = false;
        float headerLinearContainerPaddingLeft = 0f;
        androidx.databinding.ObservableField<java.lang.String> complianceVewModelElapsedTimeGet = null;
        java.lang.String complianceVewModelInteractiveTextItemsIndex3Text = null;
        ds.shape.dk.pam.ui.complianceheader.InteractiveComplianceItem complianceVewModelInteractiveTextItemsIndex2 = null;
        int complianceVewItemsVisible = 0;
        int txtGamblingDurationAndroidVisibilityComplianceVewModelShowTimer = View.VISIBLE;
        ds.shape.dk.pam.ui.complianceheader.InteractiveComplianceItem complianceVewModelInteractiveTextItemsIndex4 = null;
        java.lang.String complianceVewModelInteractiveTextItemsIndex4Text = null;
        ds.shape.dk.pam.ui.complianceheader.InteractiveComplianceItem complianceVewModelInteractiveTextItemsIndex1 = null;
        ds.shape.dk.pam.ui.complianceheader.InteractiveComplianceItem complianceVewModelInteractiveTextItemsIndex3 = null;
        // Read once into a local so the whole pass works from a single model even if
        // setComplianceVewModel runs meanwhile.
        ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel complianceVewModel = mComplianceVewModel;

        // 0xf covers bits 0 to 3. Example: only elapsedTime changed gives 0x2, which skips the 0xc
        // and 0xd branches and enters only 0xe.
        if ((dirtyFlags & 0xfL) != 0) {


            // With a null model, headerEnabled stays false and the item list stays null, so the
            // disclaimer becomes GONE and all four texts become null.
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
                // Reading index 4 needs at least five entries; a shorter non-null list makes get
                // throw IndexOutOfBoundsException.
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
            // Runs when showTimer changed, the model changed, or all bindings are due; a null
            // field or null value leaves the timer value false.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (complianceVewModel != null) {
                        // read ComplianceVewModel.showTimer
                        complianceVewModelShowTimer = complianceVewModel.getShowTimer();
                    }
                    // Moves the local-id-0 listener to the current showTimer field; with null, the
                    // listener on any previous field is just dropped.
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
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read ComplianceVewModel.showTimer.get() ? View.VISIBLE : View.GONE
                    txtGamblingDurationAndroidVisibilityComplianceVewModelShowTimer = ((complianceVewModelShowTimerGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ComplianceVewModel.showTimer.get() ? @dimen/ds_shape_dk_pam_compliance_bar_start_padding_28 : @dimen/ds_shape_dk_pam_compliance_bar_start_padding_0
                    headerLinearContainerPaddingLeft = ((complianceVewModelShowTimerGetValue) ? (this.headerLinearContainer.getResources().getDimension(R.dimen.ds_shape_dk_pam_compliance_bar_start_padding_28)) : (this.headerLinearContainer.getResources().getDimension(R.dimen.ds_shape_dk_pam_compliance_bar_start_padding_0)));
            }
            // Registering under local id 1 routes later changes of this field to
            // onChangeComplianceVewModelElapsedTime.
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
        // Each apply block uses the same mask as the step that computed its values, so a block
        // never runs on the unset defaults of a skipped step.
        if ((dirtyFlags & 0xcL) != 0) {

            this.disclaimerContainer.setVisibility(complianceVewItemsVisible);
            // A null list entry yields null text rather than an exception.
            complianceVewModelInteractiveTextItemsIndex2Text = complianceVewModelInteractiveTextItemsIndex2 == null ? null : complianceVewModelInteractiveTextItemsIndex2.getText();
            complianceVewModelInteractiveTextItemsIndex3Text = complianceVewModelInteractiveTextItemsIndex3 == null ? null : complianceVewModelInteractiveTextItemsIndex3.getText();
            complianceVewModelInteractiveTextItemsIndex1Text = complianceVewModelInteractiveTextItemsIndex1 == null ? null : complianceVewModelInteractiveTextItemsIndex1.getText();
            complianceVewModelInteractiveTextItemsIndex4Text = complianceVewModelInteractiveTextItemsIndex4 == null ? null : complianceVewModelInteractiveTextItemsIndex4.getText();
            TextViewBindingAdapter.setText(this.mboundView3, complianceVewModelInteractiveTextItemsIndex1Text);
            TextViewBindingAdapter.setText(this.mboundView4, complianceVewModelInteractiveTextItemsIndex2Text);
            TextViewBindingAdapter.setText(this.mboundView5, complianceVewModelInteractiveTextItemsIndex3Text);
            TextViewBindingAdapter.setText(this.mboundView6, complianceVewModelInteractiveTextItemsIndex4Text);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Rounds the pixel dimension to nearest by adding 0.5 and truncating: 56.0 gives 56,
            // 27.6 gives (int)28.1 = 28.
            int paddingLeftPixels = (int) (headerLinearContainerPaddingLeft + 0.5f);
            // Example: 0.3 first rounds to 0 and is raised to 1 below; -0.3 gives (int)0.2 = 0 and
            // becomes -1.
            if (paddingLeftPixels == 0) {
                // a non-zero size below one pixel still takes one pixel, keeping its sign
                if (headerLinearContainerPaddingLeft == 0) {
                    paddingLeftPixels = 0;
                } else if (headerLinearContainerPaddingLeft > 0) {
                    paddingLeftPixels = 1;
                } else {
                    paddingLeftPixels = -1;
                }
            }
            // Only the left padding changes; top, right and bottom are read back from the view, so
            // they keep their current values.
            this.headerLinearContainer.setPadding(paddingLeftPixels, this.headerLinearContainer.getPaddingTop(), this.headerLinearContainer.getPaddingRight(), this.headerLinearContainer.getPaddingBottom());
            this.txtGamblingDuration.setVisibility(txtGamblingDurationAndroidVisibilityComplianceVewModelShowTimer);
        }
        // Listeners read mComplianceVewModel at click time rather than any bound value, so they
        // are attached only on the all-bindings pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imgSpillemyndigheden.setOnClickListener(mCallback18);
            this.mboundView4.setOnClickListener(mCallback19);
            this.mboundView5.setOnClickListener(mCallback20);
            this.mboundView6.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Shares the 0xe mask, so either a model swap or an elapsedTime change refreshes this
            // text.
            TextViewBindingAdapter.setText(this.txtGamblingDuration, complianceVewModelElapsedTime);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the image and 2 to 4 are mboundView4 to mboundView6. Each case copies the
        // model into a local, does nothing when it is null, and otherwise calls
        // onInteractiveItemClicked with the root view's Context; source 1 passes index 0, and
        // sources 2 to 4 pass their own number.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // ComplianceVewModel
                ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel complianceVewModel = mComplianceVewModel;
                // complianceVewModel != null
                boolean complianceVewModelJavaLangObjectNull = false;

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
                // ComplianceVewModel
                ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel complianceVewModel = mComplianceVewModel;
                // complianceVewModel != null
                boolean complianceVewModelJavaLangObjectNull = false;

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
        flag 8 (0x100L): complianceVewModel.showTimer.get() is false (start padding)
        flag 9 (0x200L): complianceVewModel.showTimer.get() is true (start padding)
    flag mapping end*/
}
