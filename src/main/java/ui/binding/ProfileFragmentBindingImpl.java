/*
 * Binds a ProfileFragment to the profile layout: tabs linked to a non-swipeable pager, a loading
 * overlay container and an included login overlay binding. Dirty bits mark what changed: 0x1
 * overlay state LiveData, 0x2 tab items LiveData, 0x4 loading LiveData, 0x8 fragment replaced,
 * 0x10 full rebind. executeBindings rereads only the affected fragment values and applies them.
 * Invalidation, pending-binding checks and the lifecycle owner are passed on to the included login
 * overlay, whose bindings run at the end of each pass.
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

import app.profile.BaseItemList;
import app.user.LoginOverlayState;
import com.google.android.material.tabs.TabLayout;

import dk.brarono.sikkertspil.NonSwipeableViewPager;
import dk.brarono.sikkertspil.profile.ProfileFragment;

import ds.danskespil.sikkertspil.R;

import itembinding.ItemObservable;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import pager.TabAdapter;

import java.util.List;

public final class ProfileFragmentBindingImpl extends AbstractProfileFragmentBinding {
  /**
   * There are six binding slots in all, and slot 4 holds the view_login_overlay include placed
   * under slot 0, the root.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * The view with the title id gets slot 5, so mapBindings can find it even though it has no
   * binding expression.
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * The -1 start value is overwritten by invalidateAll in the constructor.
   */
  public long mDirtyFlags = -1L;

  public final FrameLayout overlayContainer;

  public final ConstraintLayout rootLayout;

  public final LoginOverlayBinding loginOverlay;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
      new String[] {"view_login_overlay"},
      new int[] {4},
      new int[] {R.layout.view_login_overlay});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.meldelio.R.id.title, 5);
  }

  public ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills 6 slots: 0 the root layout, 1 the tab layout, 2 the pager, 3 the overlay
    // container, 4 the included login overlay binding and 5 the title view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TabLayout) bindings[1], (NonSwipeableViewPager) bindings[2]);
    final TextView title = (TextView) bindings[5];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.loginOverlay = (LoginOverlayBinding) bindings[4];
    // Registers the included binding as a child of this one.
    setContainedBinding(loginOverlay);
    this.overlayContainer = (FrameLayout) bindings[3];
    this.overlayContainer.setTag(null);
    this.tabLayout.setTag(null);
    this.pager.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x10 is in every mask checked by executeBindings, so a full bind reads every fragment
      // value. The included overlay is invalidated as well, so it also redraws completely.
      mDirtyFlags = 0x10L;
    }
    loginOverlay.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included overlay counts as pending for this binding too.
    if (loginOverlay.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 5 is the id of the profileFragment variable, and other ids return false.
    if (5 == variableId) {
      setProfileFragment((ProfileFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setProfileFragment(ProfileFragment ProfileFragment) {
    this.profileFragment = ProfileFragment;
    synchronized(this) {
      // 0x8 is in every mask except the one used only for a full bind. A new fragment therefore
      // rereads all its values and moves all three LiveData registrations.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included overlay gets the same lifecycle owner, so its own LiveData observers follow the
    // same lifecycle as this binding.
    loginOverlay.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots match the updateLiveDataRegistration calls in executeBindings: 0 overlayLiveData sets
    // 0x1, 1 tabItems sets 0x2, and 2 loadingLiveData sets 0x4. Only fieldId 0 marks a change.
    switch (localFieldId) {
        case 0 : {
            androidx.lifecycle.MutableLiveData loginStateLiveData = (androidx.lifecycle.MutableLiveData) object;
            boolean changed = false;
            if (fieldId == 0) {
              synchronized(this) {
                mDirtyFlags |= 0x1L;
                changed = true;
              }
            }
            return changed;
        }
        case 1 : {
            androidx.lifecycle.MutableLiveData listLiveData = (androidx.lifecycle.MutableLiveData) object;
            return onChangeListLiveData(fieldId);
        }
        case 2 : {
            androidx.lifecycle.MutableLiveData loadingLiveData = (androidx.lifecycle.MutableLiveData) object;
            return onChangeLoadingLiveData(fieldId);
        }
    }
    // Any other slot changes nothing.
    return false;
  }
  public final boolean onChangeListLiveData(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeLoadingLiveData(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Bits are taken and cleared under the lock, so changes arriving mid-pass set fresh bits for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    ProfileFragment profileFragment = this.profileFragment;
    ItemObservable<BaseItemList> profileFragmentItemObservable;
    TabAdapter profileFragmentPageChangeListener;
    List listLiveDataValue;
    LoginOverlayState loginStateLiveDataValue;
    int overlayContainerVisibility;
    ProfileFragment.PageChangeListener profileFragmentPageListener;
    int profileFragmentPadding;

    if ((dirtyFlags & 0x1fL) != 0L) {

        // tabFactory, tabAdapter and the tabItems LiveData are read together because the adapter
        // call at the end needs all three. tabItems is watched through slot 1.
        if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData profileFragmentListLiveData;
                if (profileFragment != null) {
                    // read profileFragment.itemObservable
                    profileFragmentItemObservable = profileFragment.tabFactory;
                    // read profileFragment.pageChangeListener
                    profileFragmentPageChangeListener = profileFragment.tabAdapter;
                    // read profileFragment.listLiveData
                    profileFragmentListLiveData = profileFragment.tabItems;
                } else {
                    profileFragmentItemObservable = null;
                    profileFragmentPageChangeListener = null;
                    profileFragmentListLiveData = null;
                }
                updateLiveDataRegistration(1, profileFragmentListLiveData);

                if (profileFragmentListLiveData != null) {
                    // read profileFragment.listLiveData.getValue()
                    listLiveDataValue = (List) profileFragmentListLiveData.getValue();
                } else {
                    listLiveDataValue = null;
                }
        } else {
                profileFragmentItemObservable = null;
                profileFragmentPageChangeListener = null;
                listLiveDataValue = null;
        }
        // overlayLiveData is watched through slot 0, and its value is handed to the included login
        // overlay.
        if ((dirtyFlags & 0x19L) != 0L) {
                LiveData profileFragmentLoginStateLiveData;
                if (profileFragment != null) {
                    // read profileFragment.loginStateLiveData
                    profileFragmentLoginStateLiveData = profileFragment.overlayLiveData;
                } else {
                    profileFragmentLoginStateLiveData = null;
                }
                updateLiveDataRegistration(0, profileFragmentLoginStateLiveData);

                if (profileFragmentLoginStateLiveData != null) {
                    // read profileFragment.loginStateLiveData.getValue()
                    loginStateLiveDataValue = (LoginOverlayState) profileFragmentLoginStateLiveData.getValue();
                } else {
                    loginStateLiveDataValue = null;
                }
        } else {
                loginStateLiveDataValue = null;
        }
        // The bottom padding from getNavHeightPx and the page listener are not observed, so they
        // are reread only when the fragment is replaced or on a full bind. With no fragment, the
        // padding is 0 and the listener is null.
        if ((dirtyFlags & 0x18L) != 0L && profileFragment != null) {
                // read profileFragment.padding
                profileFragmentPadding = profileFragment.getNavHeightPx();
                // read profileFragment.pageListener
                profileFragmentPageListener = profileFragment.pageChangeListener;
        } else {
                profileFragmentPageListener = null;
                profileFragmentPadding = 0;
        }
        long loadingDirtyFlags = dirtyFlags & 0x1cL;
        if (loadingDirtyFlags != 0L) {
                LiveData profileFragmentLoadingLiveData;
                if (profileFragment != null) {
                    // read profileFragment.loadingLiveData
                    profileFragmentLoadingLiveData = profileFragment.loadingLiveData;
                } else {
                    profileFragmentLoadingLiveData = null;
                }
                updateLiveDataRegistration(2, profileFragmentLoadingLiveData);

            // read androidx.databinding.ViewDataBinding.safeUnbox(profileFragment.loadingLiveData.getValue())
            boolean loadingLiveDataValue = ViewDataBinding.safeUnbox(profileFragmentLoadingLiveData != null ? (Boolean) profileFragmentLoadingLiveData.getValue() : null);
            if (loadingDirtyFlags != 0L) {
                if (loadingLiveDataValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // safeUnbox turns a null or missing loading value into false. Example: loading true
            // makes overlayContainer VISIBLE, while false, null or no LiveData make it GONE.
            overlayContainerVisibility = ((loadingLiveDataValue) ? (View.VISIBLE) : (View.GONE));
        } else {
            // This default is never applied, since the visibility update below uses the same 0x1c
            // mask.
            overlayContainerVisibility = View.VISIBLE;
        }
    } else {
        profileFragmentPageListener = null;
        profileFragmentItemObservable = null;
        profileFragmentPageChangeListener = null;
        overlayContainerVisibility = View.VISIBLE;
        listLiveDataValue = null;
        loginStateLiveDataValue = null;
        profileFragmentPadding = 0;
    }

    if ((dirtyFlags & 0x18L) != 0L) {
            // Pads the root's bottom by the fragment's nav height in pixels.
            androidx.biometric.PaddingBindingAdapters.setPaddingBottom(profileFragmentPadding, this.rootLayout);
            this.pager.setOnPageChangeListener(profileFragmentPageListener);
    }
    if ((dirtyFlags & 0x19L) != 0L) {
            // Hands the overlay state to the included binding, whose own pending bindings are then
            // run by executeBindingsOn below.
            this.loginOverlay.setLoginState(loginStateLiveDataValue);
    }
    if ((dirtyFlags & 0x1cL) != 0L) {
            this.overlayContainer.setVisibility(overlayContainerVisibility);
    }
    if ((dirtyFlags & 0x10L) != 0L) {
            // Linking the tabs to the pager happens only on a full bind, so it is not repeated on
            // each data change.
            this.tabLayout.setupWithViewPager(this.pager);
    }
    if ((dirtyFlags & 0x1aL) != 0L) {
            // the pager's adapter is reused and its item list, item binding and page titles replaced
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.pager,
                ItemBinding.of(profileFragmentItemObservable), listLiveDataValue, null,
                profileFragmentPageChangeListener);
    }
    // Runs the included overlay's pending bindings within this pass. It comes after setLoginState,
    // so a state set above is part of the same run.
    executeBindingsOn(loginOverlay);
  }
}
