/*
 * Binds a login-state card: a ConstraintLayout with a title, a subtitle and an image, taking a
 * LoginState as variable 7 and tracking one observable slot. Setting the variable, a change on the
 * observed field, or invalidateAll each set a dirty bit and schedule executeBindings. That pass
 * takes the flags and clears the observable registration. It then picks one of two presentations
 * by testing AccountStore.UserLoginState.LOGGING_IN against null: a hidden title with the
 * logging-in description, or a visible title with the not-logged-in text in the subtitle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import ds.danskespil.sikkertspil.R;
import ds.shape.dk.pam.AccountStore;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.onboarding.view.LoginState;

public final class LoginStateBinding extends ImageTextBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Maps R.id.imageView to slot 3 of the bindings array; slots 1 (subtitle) and 2 (title) are
    // found through their binding tags, which the constructor then clears.
    sViewsWithIds.put(R.id.imageView, 3);
  }

  public long mDirtyFlags = -1L;

  public LoginStateBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private LoginStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the local field count, which reserves observable slot 0; onFieldChange routes
    // that slot to onChangeData.
    super(bindingComponent, root, 1
      , (ImageView) bindings[3]
      , (TextView) bindings[2]
      , (TextView) bindings[1]
      );

    ((ConstraintLayout) bindings[0]).setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-invalidation bit; setVariable adds 0x2 and onChangeData adds 0x1, and
        // any of the three passes the 0x7 test in executeBindings.
        mDirtyFlags = 4L;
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
    boolean variableSet = true;
    if (7 == variableId) {
        this.mData = (LoginState) variable;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeData((androidx.databinding.ObservableField) object, fieldId);
    }
    return false;
  }
  private boolean onChangeData(androidx.databinding.ObservableField Data, int fieldId) {
    // Only field id 0 marks the binding dirty and returns true; changes with any other id are
    // ignored.
    if (fieldId == 0) {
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
    int dataLoginStateViewVISIBLETitleViewGONE = 0;
    boolean dataLoginStateViewGONEDataLoginStateViewVISIBLE = false;
    java.lang.String dataLoginStateTitle = null;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }

    if ((dirtyFlags & 0x7L) != 0) {
        // Registering null in slot 0 drops any observable watched there, so onChangeData stays
        // silent until a new one is registered.
        updateRegistration(0, (androidx.databinding.Observable) null);

        // read AccountStore.UserLoginState.LOGGING_IN == null
        dataLoginStateViewGONEDataLoginStateViewVISIBLE = (AccountStore.UserLoginState.LOGGING_IN) == (null);
        if ((dirtyFlags & 0x7L) != 0) {
            if(dataLoginStateViewGONEDataLoginStateViewVISIBLE) {
                    // These bits only record the chosen branch in the local copy of the flags;
                    // they are not written back to mDirtyFlags.
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }

        // read AccountStore.UserLoginState.LOGGING_IN == null ? View.GONE : View.VISIBLE
        dataLoginStateViewVISIBLETitleViewGONE = ((dataLoginStateViewGONEDataLoginStateViewVISIBLE) ? (View.GONE) : (View.VISIBLE));

        // Example: if the comparison is true, the title gets View.GONE and the subtitle shows the
        // logging-in description; if it is false, the title is VISIBLE and the subtitle gets the
        // not-logged-in title.
        if (dataLoginStateViewGONEDataLoginStateViewVISIBLE) {
            dataLoginStateTitle = subtitleView.getResources().getString(R.string.play_card_logging_in_description);
        }
        else {
            dataLoginStateTitle = subtitleView.getResources().getString(R.string.play_card_not_logged_in_title);
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.titleView.setVisibility(dataLoginStateViewVISIBLETitleViewGONE);
        TextViewBindingAdapter.setText(subtitleView, dataLoginStateTitle);
    }
  }
  /* flag mapping
      flag 0 (0x1L): registered observable
      flag 1 (0x2L): data
      flag 2 (0x4L): null
      flag 3 (0x8L): AccountStore.UserLoginState.LOGGING_IN == null ? View.GONE : View.VISIBLE
      flag 4 (0x10L): AccountStore.UserLoginState.LOGGING_IN == null ? View.GONE : View.VISIBLE
      flag 5 (0x20L): AccountStore.UserLoginState.LOGGING_IN == null ? logging in description : not logged in title
      flag 6 (0x40L): AccountStore.UserLoginState.LOGGING_IN == null ? logging in description : not logged in title
    flag mapping end*/
}
