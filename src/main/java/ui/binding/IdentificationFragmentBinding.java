/*
 * Pushes an identification screen state and its hosting fragment into the layout's text views,
 * view switcher and three included child bindings. Setters and LiveData callbacks only OR bits
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the lock and reapplies only the view groups whose bits are set. Two LiveData sources are
 * watched: the fragment's login overlay state at observer slot 0 and the nudge animator's state at
 * slot 1. Each is re-registered whenever its owner is rebound. Taps on the message and action
 * texts go through numbered ClickListeners that read the current state only at tap time.
 */
package ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function0;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.identification2.ActionsHolder;
import app.identification2.PlayCardState;
import app.identification2.IdentificationUiState;
import app.nudge.NudgeViewAnimator;
import app.onboarding.view.BirthDateState;
import app.adapters.BindingAdapters;
import app.ui.UiText;
import app.user.LoginOverlayState;
import callback.ClickListener;
import kotlin.Unit;
import dk.brarono.sikkertspil.identification.IdentificationFragment;

import ds.danskespil.sikkertspil.R;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import itembinding.ItemObservable;

/**
 * Binds an IdentificationUiState and an IdentificationFragment onto the identification layout. It
 * also drives three included child bindings, the login overlay, the nudge item and the
 * manage-play-card row, and flushes them from its own executeBindings.
 */
public final class IdentificationFragmentBinding extends ui.binding.IdentificationBinding implements ClickListener.ClickHandler {
    
    /**
     * In the include table, the view at slot 0 includes the manage-play-card row as slot 11 and the
     * login overlay as slot 8 (in layout order), and the view at slot 4 includes the nudge item as
     * slot 7. The 12 passed to mapBindings is the total slot count these tables fill.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps the title and subtitle view ids to slots 9 and 10, so mapBindings also places those
     * views in the bindings array.
     */
    public static final android.util.SparseIntArray viewsWithIds;
    
    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(
            12);
        includes.setIncludes(
            0, new String[]{"identification_item_manage_play_card", "view_login_overlay"}, new int[]{11, 8}, new int[]{
                R.layout.identification_item_manage_play_card, R.layout.view_login_overlay});
        includes.setIncludes(
            4, new String[]{"identification_item_nudge"}, new int[]{7}, new int[]{
                R.layout.identification_item_nudge});
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.meldelio.R.id.title, 9);
        viewsWithIds.put(R.id.subtitle, 10);
    }
    
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final ui.binding.LoginOverlayBinding loginOverlayBinding;
    @NonNull
    public final ui.binding.TicketBinding nudgeItemBinding;
    @NonNull
    public final ui.binding.ButtonRowBinding manageCardBinding;
    @Nullable
    public final ClickListener firstClickCallback;
    @Nullable
    public final ClickListener secondClickCallback;
    
    public IdentificationFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks the root once and fills a 12-slot array from the include and id
        // tables; the private constructor then picks its views and child bindings out of that
        // array by slot index.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent,
            root, 12, includes, viewsWithIds));
    }
    private IdentificationFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (dk.brarono.games.uikit.views.BindingViewSwitcher) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view's tag is reset to null once the view has been taken from the array.
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.actionText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginOverlayBinding = (ui.binding.LoginOverlayBinding) bindings[8];
        // Registering each child as contained links it to this parent; with the overrides below,
        // this binding alone invalidates, flushes and hands lifecycle owners to the three
        // children.
        setContainedBinding(this.loginOverlayBinding);
        this.nudgeItemBinding = (ui.binding.TicketBinding) bindings[7];
        setContainedBinding(this.nudgeItemBinding);
        this.manageCardBinding = (ui.binding.ButtonRowBinding) bindings[11];
        setContainedBinding(this.manageCardBinding);
        this.container.setTag(null);
        this.switcher.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Listener ids 1 and 2 are the cases in _internalCallbackOnClick. Id 1 runs
        // state.onPrimaryAction (action text) and id 2 runs state.onQrAction (message text).
        this.firstClickCallback = new ClickListener(this, 1);
        this.secondClickCallback = new ClickListener(this, 2);
        // invalidateAll schedules the first full pass, which installs the two click listeners, so
        // they must be created before this call.
        invalidateAll();
    }
    
    /**
     * Setting 0x10 alone rebinds everything, because each group mask below contains it. The
     * children are invalidated too, since this binding flushes them.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Assigning rather than OR-ing drops any finer bits already pending, which loses
                // nothing because 0x10 reruns every group they would.
                mDirtyFlags = 16L;
        }
        nudgeItemBinding.invalidateAll();
        manageCardBinding.invalidateAll();
        loginOverlayBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work if this binding's own flags are set or any of the three children
        // still has pending bindings; the flags are read under the same lock the setters and
        // executeBindings take.
        synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (nudgeItemBinding.hasPendingBindings()) {
            return true;
        }
        if (manageCardBinding.hasPendingBindings()) {
            return true;
        }
        if (loginOverlayBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 5 routes to setFragment and 7 to setState; any other id changes nothing and
        // returns false so the caller knows this layout has no such variable.
        boolean variableSet = true;
        if (5 == variableId) {
            setFragment((dk.brarono.sikkertspil.identification.IdentificationFragment) variable);
        }
        else if (7 == variableId) {
            setState((app.identification2.IdentificationUiState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setFragment(@Nullable dk.brarono.sikkertspil.identification.IdentificationFragment Fragment) {
        // The field is written before the flag, so a pass started by the flag always reads this
        // fragment. Bit 0x4 reruns the item binding, the bottom padding and the login overlay
        // registration.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public final void setState(@Nullable app.identification2.IdentificationUiState State) {
        // Bit 0x8 reruns every state-derived view and re-registers the nudge animator's LiveData;
        // click listeners are not reattached because they read mState at tap time.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Handles changes of the nudge animator's state LiveData (observer slot 1). Field id 0 is a
     * value change of that LiveData; it sets only 0x2, so the next pass refreshes just the nudge
     * child and leaves the texts and switcher alone. Returns true to request a rebind, false
     * otherwise.
     */
    public final boolean onChangeStateTitleStateState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                        mDirtyFlags |= 0x2L;
                        return true;
                }
        }
        return false;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot passed to updateLiveDataRegistration in
        // executeBindings: 0 for the login overlay LiveData, 1 for the nudge state LiveData. Any
        // other slot returns false.
        switch (localFieldId) {
            case 0 : {
                androidx.lifecycle.MutableLiveData fragmentLoginOverlayState = (androidx.lifecycle.MutableLiveData) object;
                // A login overlay value change sets 0x1; on the next pass only the overlay child's
                // state is re-read and pushed.
                if (fieldId == 0) {
                    synchronized (this) {
                                mDirtyFlags |= 0x1L;
                        }
                            return true;
                }
                return false;
            }
            case 1 : {
                androidx.lifecycle.MutableLiveData stateTitleStateState = (androidx.lifecycle.MutableLiveData) object;
                return onChangeStateTitleStateState(fieldId);
            }
        }
        return false;
    }
    
    @Override
    public final void executeBindings() {
        // Flags are taken and cleared under the lock, so a setter or LiveData change that runs
        // during this pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass works on one fragment and one state.
        IdentificationFragment fragment = mFragment;
        IdentificationUiState state = mState;
        // 0x15 is login overlay (0x1), fragment (0x4) and initial (0x10). Example: only the
        // overlay LiveData changed, so dirtyFlags is 0x1; 0x1 & 0x15 is nonzero and the overlay is
        // refreshed, while 0x1 & 0x14 is zero and the item binding and padding stay as they were.
        long fragmentDirtyFlags = dirtyFlags & 0x15L;
        ItemObservable<Object> fragmentItemBinding;
        int fragmentRootStyle;
        LoginOverlayState liveDataValueLoginState;

        if (fragmentDirtyFlags != 0) {
                if ((dirtyFlags & 0x14L) != 0 && fragment != null) {
                    fragmentItemBinding = fragment.getViewTypes();
                    fragmentRootStyle = fragment.getNavHeightPx();
                } else {
                    fragmentItemBinding = null;
                    fragmentRootStyle = 0;
                }
                LiveData fragmentLoginOverlayState;
                if (fragment != null) {
                    fragmentLoginOverlayState = fragment.getLoginOverlayState();
                } else {
                    fragmentLoginOverlayState = null;
                }
                // Re-registering slot 0 on every fragment-related pass moves the observer to the
                // current fragment's LiveData, or drops it when there is no fragment, so later
                // value changes reach onFieldChange.
                updateLiveDataRegistration(0, fragmentLoginOverlayState);
                liveDataValueLoginState = fragmentLoginOverlayState != null
                        ? (LoginOverlayState) fragmentLoginOverlayState.getValue() : null;
        } else {
                liveDataValueLoginState = null;
                fragmentItemBinding = null;
                fragmentRootStyle = 0;
        }

        // 0x1a is nudge state (0x2), state (0x8) and initial (0x10); the 0x18 test below narrows
        // this to state or initial. Example: dirtyFlags 0x2 passes 0x1a but fails 0x18, so only
        // the nudge value is re-read and the text views are untouched.
        long stateDirtyFlags = dirtyFlags & 0x1aL;
        PlayCardState stateContent;
        UiText.StyledText stateMessageText;
        Drawable stateLoginState;
        UiText.StyledText.StyledResource stateActionText;
        String stateFooterText;
        UiText stateTitleText;
        ActionsHolder stateTitleStateValue;

        if (stateDirtyFlags != 0) {
                if ((dirtyFlags & 0x18L) != 0) {
                    BirthDateState stateHeading;
                    if (state != null) {
                        stateContent = state.getPlayCardState();
                        stateMessageText = state.getPrimaryButton();
                        stateLoginState = state.getIcon();
                        stateActionText = state.getSecondaryButton();
                        stateFooterText = state.getCardNumber();
                        stateHeading = state.getBarcode();
                    } else {
                        stateHeading = null;
                        stateLoginState = null;
                        stateActionText = null;
                        stateFooterText = null;
                        stateContent = null;
                        stateMessageText = null;
                    }
                    // The title text comes from the barcode's state, so a null state or a null
                    // barcode leaves it null.
                    stateTitleText = stateHeading != null ? stateHeading.getState() : null;
                } else {
                    stateTitleText = null;
                    stateLoginState = null;
                    stateActionText = null;
                    stateFooterText = null;
                    stateContent = null;
                    stateMessageText = null;
                }
                NudgeViewAnimator stateTitleState;
                if (state != null) {
                    // The nudge animator is read whenever any state-related bit is set, not only
                    // 0x8, because its LiveData has to be registered again at slot 1 on each such
                    // pass.
                    stateTitleState = state.getNudgeAnimator();
                } else {
                    stateTitleState = null;
                }
                LiveData stateTitleStateState;
                if (stateTitleState != null) {
                    stateTitleStateState = stateTitleState.getState();
                } else {
                    stateTitleStateState = null;
                }
                updateLiveDataRegistration(1, stateTitleStateState);
                stateTitleStateValue = stateTitleStateState != null
                        ? (ActionsHolder) stateTitleStateState.getValue() : null;
        } else {
                stateTitleText = null;
                stateTitleStateValue = null;
                stateLoginState = null;
                stateActionText = null;
                stateFooterText = null;
                stateContent = null;
                stateMessageText = null;
        }
        // Texts, switcher item, action drawable, manage-card row and footer are applied together
        // when the state or initial bit is set; a null state sets each of them to null.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setUiText(this.titleText, stateTitleText);
            BindingAdapters.setUiText(this.messageText, stateMessageText);
            TextView actionText = this.actionText;
            if (stateLoginState != null) {
                // setCompoundDrawablesRelative draws a drawable only within the bounds it already
                // has, so the icon is sized to its intrinsic width and height first; a null icon
                // removes the end drawable.
                stateLoginState.setBounds(0, 0, stateLoginState.getIntrinsicWidth(),
                        stateLoginState.getIntrinsicHeight());
            }
            // The drawable is placed at the end of the action text, keeping the other compound drawables.
            Drawable[] compoundDrawablesRelative = actionText.getCompoundDrawablesRelative();
            actionText.setCompoundDrawablesRelative(compoundDrawablesRelative[0], compoundDrawablesRelative[1],
                    stateLoginState, compoundDrawablesRelative[3]);
            BindingAdapters.setUiText(this.actionText, stateActionText);
            this.switcher.setItem(stateContent);
            // The manage-play-card row shows only with its item (an active card's).
            this.manageCardBinding.setVariable(7, state != null ? state.getAddToMobilePay() : null);
            BindingAdapters.setVisibleIf(this.manageCardBinding.getRoot(), state != null && state.getAddToMobilePay() != null);
            TextViewBindingAdapter.setText(this.footerText, stateFooterText);
        }
        // Listeners are installed only on the initial pass, since they look up mState when tapped
        // and need no rebind when the state changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.messageText.setOnClickListener(secondClickCallback);
            this.actionText.setOnClickListener(firstClickCallback);
        }
        // Bottom padding equals the fragment's navigation height in pixels, or 0 with no fragment,
        // and the switcher's item binding is built from the fragment's view types.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.biometric.PaddingBindingAdapters.setPaddingBottom(fragmentRootStyle, this.rootLayout);
            this.switcher.setItemBinding(ItemBinding.of(fragmentItemBinding));
        }
        if (fragmentDirtyFlags != 0) {
            this.loginOverlayBinding.setLoginState(liveDataValueLoginState);
        }
        if (stateDirtyFlags != 0) {
            // The nudge child receives the animator's state value, which is null when the state,
            // the animator or its LiveData is missing.
            this.nudgeItemBinding.setTicketViewModel(stateTitleStateValue);
        }
        // Children are flushed after their state is set, so the nudge, row and overlay views update in
        // the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.nudgeItemBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.manageCardBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.loginOverlayBinding);
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner to each child lets their own LiveData bindings observe with the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        nudgeItemBinding.setLifecycleOwner(lifecycleOwner);
        manageCardBinding.setLifecycleOwner(lifecycleOwner);
        loginOverlayBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The state is read at tap time rather than when the listener was set, so a tap runs the
        // latest state's action. A null state or a null action makes the tap do nothing, and
        // source ids other than 1 and 2 are ignored.
        app.identification2.IdentificationUiState fragmentState = mState;
        boolean fragmentStateJavaLangObjectNull = false;
        Function0<Unit> fragmentStateOnClick = null;
        boolean fragmentStateOnClickJavaLangObjectNull = false;
        Function0<Unit> fragmentStateForgotPincodeAction = null;

        switch(sourceId) {
            case 1: {

                fragmentStateJavaLangObjectNull = (fragmentState) != (null);
                if (fragmentStateJavaLangObjectNull) {

                    fragmentStateOnClick = fragmentState.getOnPrimaryAction();

                    fragmentStateOnClickJavaLangObjectNull = (fragmentStateOnClick) != (null);
                    if (fragmentStateOnClickJavaLangObjectNull) {

                        fragmentStateOnClick.invoke();
                    }
                }
                break;
            }
            case 2: {

                fragmentStateJavaLangObjectNull = (fragmentState) != (null);
                if (fragmentStateJavaLangObjectNull) {

                    fragmentStateForgotPincodeAction = fragmentState.getOnQrAction();

                    fragmentStateOnClickJavaLangObjectNull = (fragmentStateForgotPincodeAction) != (null);
                    if (fragmentStateOnClickJavaLangObjectNull) {

                        fragmentStateForgotPincodeAction.invoke();
                    }
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x10
     * before any pass runs. Each method here reads or changes it only inside synchronized(this).
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.loginOverlayState
        flag 1 (0x2L): state.titleState.state
        flag 2 (0x4L): fragment
        flag 3 (0x8L): state
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
