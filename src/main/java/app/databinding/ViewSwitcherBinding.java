/*
 * Binds a layout whose root is a BindingViewSwitcher, taking a PlayCardState as variable 7 and
 * reserving one observable slot. Setting the state, a change on the observed field, or
 * invalidateAll mark dirty bits and schedule executeBindings. That pass drops the observable
 * registration and clears the switcher's item and item binding, depending on which bits are set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import dk.brarono.viewswitcher.BindingViewSwitcher;

import app.onboarding.view.PlayCardState;

public final class ViewSwitcherBinding extends BaseDataBinding {
  public final BindingViewSwitcher switcher;

  public long mDirtyFlags = -1L;

  public ViewSwitcherBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ViewSwitcherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 makes slot 0 available, and onFieldChange routes it to
    // onChangeData.
    super(bindingComponent, root, 1
        );
    this.switcher = (BindingViewSwitcher) bindings[0];
    this.switcher.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-invalidation bit; setVariable adds 0x2 and onChangeData adds 0x1, so any
        // of them passes the 0x7 mask.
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
        this.mData = (PlayCardState) variable;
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
    // Only field id 0 marks the binding dirty; changes with any other id return false.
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
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    PlayCardState Data = (PlayCardState) mData;
    if ((dirtyFlags & 0x7L) != 0) {
        // Registering null in slot 0 stops watching any observable held there.
        updateRegistration(0, (androidx.databinding.Observable) null);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.switcher.setItem(null);
    }
    // Mask 0x6 leaves out the observable bit: with flags 0x1 from onChangeData, 0x1 & 0x6 is 0, so
    // only the item is reset and the item binding stays as it is.
    if ((dirtyFlags & 0x6L) != 0) {
        this.switcher.setItemBinding(null);
    }
  }
  /* flag mapping
      flag 0 (0x1L): registered observable
      flag 1 (0x2L): data
      flag 2 (0x4L): null
    flag mapping end*/
}
