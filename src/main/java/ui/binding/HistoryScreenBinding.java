/*
 * Binds a history fragment to a screen made of a constraint root, a left container holding an
 * included web view binding, a footer container and an included login overlay. The fragment's
 * uiState, webViewState and isLoading LiveData are registered in slots 0, 1 and 2. A value change
 * lands in onFieldChange, which sets bit 0x1, 0x2 or 0x4; setFragment sets 0x8 and invalidateAll
 * sets 0x10. executeBindings maps the set bits to the views they affect, hands values to the two
 * included bindings and then runs those bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all forward to the included bindings, so the included views are rebound and
 * observed together with the screen.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.user.LoginOverlayState;
import dk.brarono.sikkertspil.history.HistoryFragment;
import ds.danskespil.sikkertspil.R;
import webview.ScreenViewModel;

public final class HistoryScreenBinding extends HistoryFragmentBinding {

    /**
     * The login overlay is included in view 0 (the root) at binding index 4, and the web view is
     * included in view 1 (the left container) at index 3. These match the bindings[4] and
     * bindings[3] casts in the constructor.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"view_login_overlay"}, new int[]{4}, new int[]{R.layout.view_login_overlay});
        sIncludes.setIncludes(1, new String[]{"fragment_web_view"}, new int[]{3}, new int[]{R.layout.fragment_web_view});
        sViewsWithIds = new SparseIntArray();
        // history_title has an id but no binding expression, so it is only located, at index 5.
        sViewsWithIds.put(R.id.history_title, 5);
    }

    /**
     * Bits 0x1, 0x2 and 0x4 are the three LiveData, 0x8 is the fragment variable and 0x10 is a
     * full rebind. The masks in executeBindings combine them; for example, 0x19 is uiState |
     * fragment | all.
     */
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public final LoginOverlayBinding loginOverlayBinding;
    public final FrameLayout leftContainer;
    public final WebBindingBase webViewBinding;
    public final FrameLayout footerContainer;

    public HistoryScreenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        dirtyFlags = -1L;
        // mapBindings runs after super, and the final fields are assigned from the array it
        // returns; the included layouts come back as binding objects at indexes 3 and 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        final TextView historyTitle = (TextView) bindings[5];
        rootLayout = (ConstraintLayout) bindings[0]; rootLayout.setTag(null);
        loginOverlayBinding = (LoginOverlayBinding) bindings[4];
        // Registers the included binding as a child of this binding; the web view binding is
        // registered the same way below.
        setContainedBinding(loginOverlayBinding);
        leftContainer = (FrameLayout) bindings[1]; leftContainer.setTag(null);
        webViewBinding = (WebBindingBase) bindings[3];
        setContainedBinding(webViewBinding);
        footerContainer = (FrameLayout) bindings[2]; footerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, and every mask in executeBindings includes it, so the next pass re-reads
            // all inputs from the current fragment.
            dirtyFlags = 16;
        }
        // Both included bindings are invalidated as well, so a full rebind also redraws their own
        // views.
        webViewBinding.invalidateAll();
        loginOverlayBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending work for the screen.
        if (webViewBinding.hasPendingBindings()) {
            return true;
        }
        if (loginOverlayBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is uiState, 1 is
        // webViewState and 2 is isLoading. Only fieldId 0, a change of the whole value, marks the
        // slot dirty, and returning true schedules a rebind.
        switch (localFieldId) {
            case 0 : {
                androidx.lifecycle.MutableLiveData fragmentUiState = (androidx.lifecycle.MutableLiveData) object;
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1 : {
                androidx.lifecycle.MutableLiveData fragmentWebViewState = (androidx.lifecycle.MutableLiveData) object;
                return onTextChanged(fieldId);
            }
            case 2 : {
                androidx.lifecycle.MutableLiveData fragmentIsLoading = (androidx.lifecycle.MutableLiveData) object;
                return onStateChanged(fieldId);
            }
        }
        return false;
    }

    /**
     * Handles slot 1, webViewState: fieldId 0 sets bit 0x2 and returns true; any other fieldId
     * returns false without marking anything.
     */
    public final boolean onTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
                return true;
            }
        }

        return false;
    }

    /**
     * Handles slot 2, isLoading, in the same way with bit 0x4.
     */
    public final boolean onStateChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 5 is the fragment's variable id; any other id returns false.
        if (5 == variableId) {
            setFragment((HistoryFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(HistoryFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // 0x8 makes executeBindings re-read all three LiveData and navHeightPx from the new
            // fragment.
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Both included bindings get the same owner, so their LiveData are observed under the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        webViewBinding.setLifecycleOwner(lifecycleOwner);
        loginOverlayBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the lock means a LiveData change during this pass schedules a
        // new pass rather than being cleared.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int fragmentTitleRes = 0;
        Boolean FragmentIsLoadingGetValue = null;
        LoginOverlayState fragmentUiStateGetValue = null;
        HistoryFragment fragment = this.fragment;
        ScreenViewModel fragmentWebViewStateGetValue = null;
        int fragmentIsLoadingGetValueBooleanViewGONEViewVISIBLE = View.VISIBLE;
        int fragmentWebViewStateGetValueViewVISIBLEViewGONE = View.VISIBLE;

        // 0x1f covers every input bit. When none of them is set, all reads are skipped, and no
        // view update below finds a matching bit.
        if ((dirtyFlags & 0x1fL) != 0) {

            // uiState is re-read when its value changes, when the fragment is replaced or on a
            // full rebind. Registering slot 0 again on each such pass moves the observer to the
            // new fragment's LiveData, or drops it when the fragment is null.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData fragmentUiState = null;
                if (fragment != null) {
                    // read fragment.uiState
                    fragmentUiState = fragment.uiState;
                }
                updateLiveDataRegistration(0, fragmentUiState);

                if (fragmentUiState != null) {
                    // read fragment.uiState.getValue()
                    fragmentUiStateGetValue = (LoginOverlayState) fragmentUiState.getValue();
                }
            }
            // The same handling applies to webViewState in slot 1. Its value both feeds the web
            // view binding and decides the left container's visibility.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData fragmentWebViewState = null;
                if (fragment != null) {
                    // read fragment.webViewState
                    fragmentWebViewState = fragment.webViewState;
                }
                updateLiveDataRegistration(1, fragmentWebViewState);

                if (fragmentWebViewState != null) {
                    // read fragment.webViewState.getValue()
                    fragmentWebViewStateGetValue = (ScreenViewModel) fragmentWebViewState.getValue();
                }
                // read fragment.webViewState.getValue() != null
                boolean fragmentWebViewStateGetValueNotNull = (fragmentWebViewStateGetValue) != (null);
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (fragmentWebViewStateGetValueNotNull) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // read fragment.webViewState.getValue() != null ? View.VISIBLE : View.GONE
                fragmentWebViewStateGetValueViewVISIBLEViewGONE = fragmentWebViewStateGetValueNotNull ? View.VISIBLE : View.GONE;
            }
            // 0x18: navHeightPx is a plain field, not observed, so only a fragment change or a full
            // rebind reads it again. A null fragment leaves it at 0.
            if ((dirtyFlags & 0x18L) != 0 && fragment != null) {
                // read fragment.navHeightPx
                fragmentTitleRes = fragment.getNavHeightPx();
            }
            // The same handling applies to isLoading in slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData fragmentIsLoading = null;
                if (fragment != null) {
                    // read fragment.isLoading
                    fragmentIsLoading = fragment.isLoading;
                }
                updateLiveDataRegistration(2, fragmentIsLoading);

                // safeUnbox below turns a missing LiveData or a null value into false, which hides
                // the footer. The footer is VISIBLE only while loading is true.
                if (fragmentIsLoading != null) {
                    // read fragment.isLoading.getValue()
                    FragmentIsLoadingGetValue = (Boolean) fragmentIsLoading.getValue();
                }
                // read fragment.isLoading.getValue()
                boolean fragmentIsLoadingGetValueBoolean = ViewDataBinding.safeUnbox(FragmentIsLoadingGetValue);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (fragmentIsLoadingGetValueBoolean) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // read fragment.isLoading.getValue() ? View.VISIBLE : View.GONE
                fragmentIsLoadingGetValueBooleanViewGONEViewVISIBLE = fragmentIsLoadingGetValueBoolean ? View.VISIBLE : View.GONE;
            }
        }

        // Padding is applied only on 0x8 or 0x10, the same bits on which navHeightPx is read. A
        // pass caused only by a LiveData change therefore leaves the padding alone instead of
        // resetting it to 0.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.biometric.PaddingBindingAdapters.setPaddingBottom(fragmentTitleRes, this.rootLayout);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Null is passed when the fragment, its uiState or the current value is null.
            this.loginOverlayBinding.setLoginState(fragmentUiStateGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The left container is GONE until webViewState holds a value.
            this.leftContainer.setVisibility(fragmentWebViewStateGetValueViewVISIBLEViewGONE);
            // The web view binding receives the value even when it is null; in that case the
            // container is hidden by the line above.
            this.webViewBinding.setViewModel(fragmentWebViewStateGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.footerContainer.setVisibility(fragmentIsLoadingGetValueBooleanViewGONEViewVISIBLE);
        }
        // The child bindings run after the parent has set their variables, so they bind the values
        // chosen in this pass.
        executeBindingsOn(webViewBinding);
        executeBindingsOn(loginOverlayBinding);
    }

}
