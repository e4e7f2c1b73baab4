/*
 * Binds the More screen's fragment onto a layout of eleven tappable entries, a header text, a
 * version text and a padded root. The fragment's header LiveData is observed at slot 0 and marks
 * bit 0x1, and setting the fragment marks 0x2. executeBindings takes the bits and refreshes the
 * header, the version text and the bottom padding to match. Taps go through eleven numbered
 * ClickListeners whose ids choose, at tap time, one callback on the fragment's actions object.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function0;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import com.meldelio.R;
import kotlin.Unit;

import dk.brarono.sikkertspil.more.MoreFragment;

/**
 * Holds the root ConstraintLayout, the title view and one ClickListener per action id; each
 * listener's field name matches the id it passes, not the view it ends up attached to.
 */
public final class MoreFragmentBinding extends ui.binding.MoreBinding implements ClickListener.ClickHandler {
    
    /**
     * Seven view ids that mapBindings places at slots 14 to 20 of the 21-slot array; the layout
     * has no includes, so null is passed for the include table.
     */
    public static final android.util.SparseIntArray viewsWithIds;
    
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.title, 14);
        viewsWithIds.put(ds.danskespil.sikkertspil.R.id.items, 15);
        viewsWithIds.put(ds.danskespil.sikkertspil.R.id.horizontal_divider, 16);
        viewsWithIds.put(ds.danskespil.sikkertspil.R.id.vertical_divider_constraint_view, 17);
        viewsWithIds.put(ds.danskespil.sikkertspil.R.id.vertical_divider, 18);
        viewsWithIds.put(ds.danskespil.sikkertspil.R.id.compliance, 19);
        viewsWithIds.put(ds.danskespil.sikkertspil.R.id.clock, 20);
    }
    
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;
    @Nullable
    public final ClickListener callbackTwo;
    @Nullable
    public final ClickListener callbackTen;
    @Nullable
    public final ClickListener callbackEight;
    @Nullable
    public final ClickListener callbackSix;
    @Nullable
    public final ClickListener callbackFour;
    @Nullable
    public final ClickListener callbackFive;
    @Nullable
    public final ClickListener callbackOne;
    @Nullable
    public final ClickListener callbackEleven;
    @Nullable
    public final ClickListener callbackNine;
    @Nullable
    public final ClickListener callbackSeven;
    @Nullable
    public final ClickListener callbackThree;
    
    public MoreFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Slots 0 to 13 hold the views picked out by index below, and slots 14 to 20 come from the
        // id table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent,
            root, 21, null, viewsWithIds));
    }
    private MoreFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[19]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[17]
            );
        // Each view taken from the array has its tag reset to null.
        this.headerText.setTag(null);
        this.actionTenView.setTag(null);
        this.actionOneView.setTag(null);
        this.actionEightView.setTag(null);
        this.actionTwoView.setTag(null);
        this.actionElevenView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.actionSixView.setTag(null);
        this.actionSevenView.setTag(null);
        this.actionFiveView.setTag(null);
        this.actionNineView.setTag(null);
        this.actionFourView.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        // Listener ids 1 to 11 are the cases of _internalCallbackOnClick; each listener is created
        // once and reused for the life of the binding.
        this.callbackTwo = new ClickListener(this, 2);
        this.callbackTen = new ClickListener(this, 10);
        this.callbackEight = new ClickListener(this, 8);
        this.callbackSix = new ClickListener(this, 6);
        this.callbackFour = new ClickListener(this, 4);
        this.callbackFive = new ClickListener(this, 5);
        this.callbackOne = new ClickListener(this, 1);
        this.callbackEleven = new ClickListener(this, 11);
        this.callbackNine = new ClickListener(this, 9);
        this.callbackSeven = new ClickListener(this, 7);
        this.callbackThree = new ClickListener(this, 3);
        // The first full pass (0x4) attaches all eleven listeners, so they have to exist before
        // this call.
        invalidateAll();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // 0x4 alone reruns every group below, since each mask tested in executeBindings
                // (0x7, 0x4, 0x6) contains it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; other ids leave the binding unchanged and return false.
        if (5 == variableId) {
            setMoreFragment((dk.brarono.sikkertspil.more.MoreFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setMoreFragment(@Nullable dk.brarono.sikkertspil.more.MoreFragment MoreFragment) {
        // Setting 0x2 refreshes the header, version text and padding on the next pass and
        // re-registers the new fragment's header LiveData; listeners are not reattached because
        // they read the fragment when tapped.
        this.moreFragment = MoreFragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the header LiveData registered in executeBindings. A value change (field id 0)
        // sets 0x1, so the next pass rewrites only the header text. Other slots or field ids
        // return false and request nothing.
        switch (localFieldId) {
            case 0 : {
                androidx.lifecycle.MutableLiveData moreFragmentHeaderText = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                                mDirtyFlags |= 0x1L;
                        }
                            return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared together under the lock, so bits set during the pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to null and 0, which are what the views receive when no fragment is set.
        java.lang.String moreFragmentHeaderTextValue = null;
        java.lang.String moreFragmentVersionText = null;
        MoreFragment moreFragment = this.moreFragment;
        int moreFragmentRootStyle = 0;

        // 0x7 covers every bit, so the header LiveData is re-registered and its value re-read on
        // every pass; with no fragment the registration is dropped and the header gets null.
        if ((dirtyFlags & 0x7L) != 0) {

                LiveData moreFragmentHeaderText;
                if (moreFragment != null) {
                    moreFragmentHeaderText = moreFragment.valueLiveData;
                } else {
                    moreFragmentHeaderText = null;
                }
                    updateLiveDataRegistration(0, moreFragmentHeaderText);

                if (moreFragmentHeaderText != null) {
                    moreFragmentHeaderTextValue = (java.lang.String) moreFragmentHeaderText.getValue();
                }

                // Version name and navigation height are read only when the fragment or initial
                // bit is set. Example: a header change alone gives dirtyFlags 0x1, and 0x1 & 0x6
                // is zero, so neither the version text nor the padding is touched.
                if ((dirtyFlags & 0x6L) != 0 && moreFragment != null) {
                    moreFragmentVersionText = moreFragment.versionName;
                    moreFragmentRootStyle = moreFragment.getNavHeightPx();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.headerText, moreFragmentHeaderTextValue);
        }
        // The number in a view's name is not its listener id: actionEightView gets 9,
        // actionElevenView 4, titleView 3, actionSixView 7, actionSevenView 8, actionFiveView 6,
        // actionNineView 11 and actionFourView 5, while actionOneView, actionTwoView and
        // actionTenView get their own numbers.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionTenView.setOnClickListener(callbackTen);
            this.actionOneView.setOnClickListener(callbackOne);
            this.actionEightView.setOnClickListener(callbackNine);
            this.actionTwoView.setOnClickListener(callbackTwo);
            this.actionElevenView.setOnClickListener(callbackFour);
            this.titleView.setOnClickListener(callbackThree);
            this.actionSixView.setOnClickListener(callbackSeven);
            this.actionSevenView.setOnClickListener(callbackEight);
            this.actionFiveView.setOnClickListener(callbackSix);
            this.actionNineView.setOnClickListener(callbackEleven);
            this.actionFourView.setOnClickListener(callbackFive);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Bottom padding is the fragment's navigation height in pixels, or 0 with no fragment.
            androidx.biometric.PaddingBindingAdapters.setPaddingBottom(moreFragmentRootStyle, this.rootLayout);
            TextViewBindingAdapter.setText(this.versionText, moreFragmentVersionText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the fragment and its actions object at tap time and runs one Function0
        // from it. A null fragment, null actions or a null callback makes the tap a no-op, and ids
        // outside 1 to 11 do nothing.
        boolean moreFragmentActionsJavaLangObjectNull = false;
        boolean moreFragmentJavaLangObjectNull = false;
        boolean moreFragmentActionsActionOneJavaLangObjectNull = false;
        dk.brarono.sikkertspil.more.MoreFragment moreFragment = this.moreFragment;
        app.more.MoreActions moreFragmentActions = null;
        Function0<Unit> moreFragmentActionsActionOne = null;

        switch(sourceId) {
            // Listener 1, from actionOneView, reaches onStoreLocatorClicked.
            case 1: {

                moreFragmentJavaLangObjectNull = (moreFragment) != (null);
                if (moreFragmentJavaLangObjectNull) {

                    moreFragmentActions = moreFragment.actions;

                    moreFragmentActionsJavaLangObjectNull = (moreFragmentActions) != (null);
                    if (moreFragmentActionsJavaLangObjectNull) {

                        moreFragmentActionsActionOne = moreFragmentActions.onStoreLocatorClicked;

                        moreFragmentActionsActionOneJavaLangObjectNull = (moreFragmentActionsActionOne) != (null);
                        if (moreFragmentActionsActionOneJavaLangObjectNull) {

                            moreFragmentActionsActionOne.invoke();
                        }
                    }
                }
                break;
            }
            // Listener 2, from actionTwoView, reaches onPlayCardClicked.
            case 2: {

                moreFragmentJavaLangObjectNull = (moreFragment) != (null);
                if (moreFragmentJavaLangObjectNull) {

                    moreFragmentActions = moreFragment.actions;

                    moreFragmentActionsJavaLangObjectNull = (moreFragmentActions) != (null);
                    if (moreFragmentActionsJavaLangObjectNull) {

                        moreFragmentActionsActionOne = moreFragmentActions.onPlayCardClicked;

                        moreFragmentActionsActionOneJavaLangObjectNull = (moreFragmentActionsActionOne) != (null);
                        if (moreFragmentActionsActionOneJavaLangObjectNull) {

                            moreFragmentActionsActionOne.invoke();
                        }
                    }
                }
                break;
            }
            // Listener 3, from titleView, reaches onProgramGuideClicked.
            case 3: {

                moreFragmentJavaLangObjectNull = (moreFragment) != (null);
                if (moreFragmentJavaLangObjectNull) {

                    moreFragmentActions = moreFragment.actions;

                    moreFragmentActionsJavaLangObjectNull = (moreFragmentActions) != (null);
                    if (moreFragmentActionsJavaLangObjectNull) {

                        moreFragmentActionsActionOne = moreFragmentActions.onProgramGuideClicked;

                        moreFragmentActionsActionOneJavaLangObjectNull = (moreFragmentActionsActionOne) != (null);
                        if (moreFragmentActionsActionOneJavaLangObjectNull) {

                            moreFragmentActionsActionOne.invoke();
                        }
                    }
                }
                break;
            }
            // Listener 4, from actionElevenView, reaches onLogoutClicked.
            case 4: {

                moreFragmentJavaLangObjectNull = (moreFragment) != (null);
                if (moreFragmentJavaLangObjectNull) {

                    moreFragmentActions = moreFragment.actions;

                    moreFragmentActionsJavaLangObjectNull = (moreFragmentActions) != (null);
                    if (moreFragmentActionsJavaLangObjectNull) {

                        moreFragmentActionsActionOne = moreFragmentActions.onLogoutClicked;

                        moreFragmentActionsActionOneJavaLangObjectNull = (moreFragmentActionsActionOne) != (null);
                        if (moreFragmentActionsActionOneJavaLangObjectNull) {

                            moreFragmentActionsActionOne.invoke();
                        }
                    }
                }
                break;
            }
            // Listener 5, from actionFourView, reaches onGameTermsClicked.
            case 5: {

                moreFragmentJavaLangObjectNull = (moreFragment) != (null);
                if (moreFragmentJavaLangObjectNull) {

                    moreFragmentActions = moreFragment.actions;

                    moreFragmentActionsJavaLangObjectNull = (moreFragmentActions) != (null);
                    if (moreFragmentActionsJavaLangObjectNull) {

                        moreFragmentActionsActionOne = moreFragmentActions.onGameTermsClicked;

                        moreFragmentActionsActionOneJavaLangObjectNull = (moreFragmentActionsActionOne) != (null);
                        if (moreFragmentActionsActionOneJavaLangObjectNull) {

                            moreFragmentActionsActionOne.invoke();
                        }
                    }
                }
                break;
            }
            // Listener 6, from actionFiveView, reaches onGameRulesClicked.
            case 6: {

                moreFragmentJavaLangObjectNull = (moreFragment) != (null);
                if (moreFragmentJavaLangObjectNull) {

                    moreFragmentActions = moreFragment.actions;

                    moreFragmentActionsJavaLangObjectNull = (moreFragmentActions) != (null);
                    if (moreFragmentActionsJavaLangObjectNull) {

                        moreFragmentActionsActionOne = moreFragmentActions.onGameRulesClicked;

                        moreFragmentActionsActionOneJavaLangObjectNull = (moreFragmentActionsActionOne) != (null);
                        if (moreFragmentActionsActionOneJavaLangObjectNull) {

                            moreFragmentActionsActionOne.invoke();
                        }
                    }
                }
                break;
            }
            // Listener 7, from actionSixView, reaches onPrivacyPolicyClicked.
            case 7: {

                moreFragmentJavaLangObjectNull = (moreFragment) != (null);
                if (moreFragmentJavaLangObjectNull) {

                    moreFragmentActions = moreFragment.actions;

                    moreFragmentActionsJavaLangObjectNull = (moreFragmentActions) != (null);
                    if (moreFragmentActionsJavaLangObjectNull) {

                        moreFragmentActionsActionOne = moreFragmentActions.onPrivacyPolicyClicked;

                        moreFragmentActionsActionOneJavaLangObjectNull = (moreFragmentActionsActionOne) != (null);
                        if (moreFragmentActionsActionOneJavaLangObjectNull) {

                            moreFragmentActionsActionOne.invoke();
                        }
                    }
                }
                break;
            }
            // Listener 8, from actionSevenView, reaches onResponsibleGamingClicked.
            case 8: {

                moreFragmentJavaLangObjectNull = (moreFragment) != (null);
                if (moreFragmentJavaLangObjectNull) {

                    moreFragmentActions = moreFragment.actions;

                    moreFragmentActionsJavaLangObjectNull = (moreFragmentActions) != (null);
                    if (moreFragmentActionsJavaLangObjectNull) {

                        moreFragmentActionsActionOne = moreFragmentActions.onResponsibleGamingClicked;

                        moreFragmentActionsActionOneJavaLangObjectNull = (moreFragmentActionsActionOne) != (null);
                        if (moreFragmentActionsActionOneJavaLangObjectNull) {

                            moreFragmentActionsActionOne.invoke();
                        }
                    }
                }
                break;
            }
            // Listener 9, from actionEightView, reaches onAgencyClicked.
            case 9: {

                moreFragmentJavaLangObjectNull = (moreFragment) != (null);
                if (moreFragmentJavaLangObjectNull) {

                    moreFragmentActions = moreFragment.actions;

                    moreFragmentActionsJavaLangObjectNull = (moreFragmentActions) != (null);
                    if (moreFragmentActionsJavaLangObjectNull) {

                        moreFragmentActionsActionOne = moreFragmentActions.onAgencyClicked;

                        moreFragmentActionsActionOneJavaLangObjectNull = (moreFragmentActionsActionOne) != (null);
                        if (moreFragmentActionsActionOneJavaLangObjectNull) {

                            moreFragmentActionsActionOne.invoke();
                        }
                    }
                }
                break;
            }
            // Listener 10 comes from actionTenView.
            case 10: {

                moreFragmentJavaLangObjectNull = (moreFragment) != (null);
                if (moreFragmentJavaLangObjectNull) {

                    moreFragmentActions = moreFragment.actions;

                    moreFragmentActionsJavaLangObjectNull = (moreFragmentActions) != (null);
                    if (moreFragmentActionsJavaLangObjectNull) {

                        moreFragmentActionsActionOne = moreFragmentActions.onGamAwareClicked;

                        moreFragmentActionsActionOneJavaLangObjectNull = (moreFragmentActionsActionOne) != (null);
                        if (moreFragmentActionsActionOneJavaLangObjectNull) {

                            moreFragmentActionsActionOne.invoke();
                        }
                    }
                }
                break;
            }
            // Listener 11 comes from actionNineView.
            case 11: {

                moreFragmentJavaLangObjectNull = (moreFragment) != (null);
                if (moreFragmentJavaLangObjectNull) {

                    moreFragmentActions = moreFragment.actions;

                    moreFragmentActionsJavaLangObjectNull = (moreFragmentActions) != (null);
                    if (moreFragmentActionsJavaLangObjectNull) {

                        moreFragmentActionsActionOne = moreFragmentActions.onGamStopClicked;

                        moreFragmentActionsActionOneJavaLangObjectNull = (moreFragmentActionsActionOne) != (null);
                        if (moreFragmentActionsActionOneJavaLangObjectNull) {

                            moreFragmentActionsActionOne.invoke();
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set and is replaced by 0x4 in the constructor's invalidateAll; each
     * method here reads or changes it only inside synchronized(this).
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): moreFragment.headerText
        flag 1 (0x2L): moreFragment
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
