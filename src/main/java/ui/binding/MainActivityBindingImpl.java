/*
 * Binds the main screen to a MainActivity and forwards the current value of its validationState
 * LiveData into an included view_kill_switch layout. Three bits drive this: setMainActivity sets
 * 0x2, a LiveData change reported to onFieldChange sets 0x1, and invalidateAll sets 0x4. On any of
 * them executeBindings re-registers the observer, reads the MaintenanceDialogState and passes it
 * to the included binding's setItem. The included binding is invalidated, checked for pending
 * work, given the lifecycle owner and executed together with this one.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dk.brarono.sikkertspil.MainActivity;
import dk.brarono.sikkertspil.MaintenanceDialogState;

import ds.danskespil.sikkertspil.R;
import ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderView;

public final class MainActivityBindingImpl extends MainActivityBinding {

    /**
     * Six binding slots with one include: the root at slot 0 contains view_kill_switch, which
     * becomes slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, new String[]{"view_kill_switch"}, new int[]{1}, new int[]{R.layout.view_kill_switch});
        // The ids take slots 2 to 5; the private constructor casts the array entries back by these
        // same indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compliance_header, 2);
        sViewsWithIds.put(R.id.bottom_navigation_container, 3);
        sViewsWithIds.put(R.id.bottom_navigation, 4);
        sViewsWithIds.put(R.id.bottom_navigation_indicator, 5);
    }

    public long dirtyFlags = -1L;
    // views
    public final TextFieldBinding mboundView01;

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
            // Passing the owner on lets the included layout's own LiveData observation follow the
            // same lifecycle.
            this.mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    public MainActivityBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (BottomNavigationView) bindings[4], (FrameLayout) bindings[3], (View) bindings[5], (ConstraintLayout) bindings[0]);
        final ComplianceHeaderView complianceHeader = (ComplianceHeaderView) bindings[2];
        this.root.setTag(null);
        this.mboundView01 = (TextFieldBinding) bindings[1];
        // Registering the include as a child lets its pending bindings run as part of this
        // binding.
        setContainedBinding(mboundView01);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
            // Invalidating the include as well means a full rebind refreshes it too.
            mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
            // Pending work in the include counts as pending here, even when this binding's own
            // flags are clear.
            if (mboundView01.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setMainActivity((MainActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setMainActivity(MainActivity MainActivity) {
        this.mMainActivity = MainActivity;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field, matching updateLiveDataRegistration(0, ...)
                // in executeBindings; any other slot returns false.
                return onValidationStateChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onValidationStateChanged(MutableLiveData livedata, int fieldId) {
        boolean onValidationStateChanged = false;
        // Only fieldId 0, a change of the LiveData value itself, sets 0x1; any other id leaves the
        // flags alone and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                onValidationStateChanged = true;
            }
        }
        return onValidationStateChanged;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // mainActivity.validationState
        LiveData mainActivityValidationState = null;
        // mainActivity
        final MainActivity mainActivity = mMainActivity;
        // mainActivity.validationState.getValue()
        MaintenanceDialogState mainActivityValidationStateGetValue = null;


        // Mask 0x7 covers all three bits, so a new activity, a new LiveData value or a full rebind
        // all re-read validationState.
        if ((dirtyFlags & 0x7L) != 0) {
            if (mainActivity != null) {
                // read mainActivity.validationState
                mainActivityValidationState = mainActivity.validationState;
            }
            // Called even with null, which drops the old observer when the activity is cleared; a
            // different LiveData moves the observation to it.
            updateLiveDataRegistration(0, mainActivityValidationState);


            if (mainActivityValidationState != null) {
                // read mainActivity.validationState.getValue()
                mainActivityValidationStateGetValue = (MaintenanceDialogState) mainActivityValidationState.getValue();
            }
        }


        if ((dirtyFlags & 0x7L) != 0) {
                // With no activity or no LiveData the item passed is null.
                this.mboundView01.setItem(mainActivityValidationStateGetValue);
        }
        // Runs the include's pending bindings right after the new item is handed to it.
        executeBindingsOn(mboundView01);
    }
    // flag mapping
    //   flag 0 (0x1L): mainActivity.validationState
    //   flag 1 (0x2L): mainActivity
    //   flag 2 (0x4L): null
    // flag mapping end
}
