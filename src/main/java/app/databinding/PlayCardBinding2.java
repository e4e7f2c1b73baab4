/*
 * Binds a LinearLayout that includes the play_card_toolbar layout and holds a PlayCardItem as
 * variable 7. The included ToolbarBinding acts as a child binding: invalidation, pending checks,
 * the lifecycle owner and each execute pass are all forwarded to it, so the parent and the toolbar
 * refresh together. On each pass with bits 0x1 or 0x2 set, the toolbar's item is set to null
 * before the toolbar runs its own bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.onboarding.view.PlayCardItem;

public final class PlayCardBinding2 extends BaseDataBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public final ToolbarBinding mboundView01;

  public long mDirtyFlags = -1L;

  static {
    // Declares the includes for root slot 0: play_card_toolbar goes into bindings index 1, and the
    // count 2 matches the size passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0,
            new String[] {"play_card_toolbar"},
            new int[] {1},
            new int[] {ds.danskespil.sikkertspil.R.layout.play_card_toolbar});
  }

  public PlayCardBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
  }

  private PlayCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView01 = (ToolbarBinding) bindings[1];
    setContainedBinding(this.mboundView01);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    // The child is invalidated too, so the toolbar fully rebinds along with this binding.
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending work if either this binding or the included toolbar has unbound changes.
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (7 == variableId) {
        this.mData = (PlayCardItem) variable;
        synchronized(this) {
            mDirtyFlags |= 1L;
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
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    PlayCardItem Data = (PlayCardItem) mData;
    // Mask 0x3 covers both the model bit and the full-invalidation bit, so setting the item or
    // calling invalidateAll each reset the toolbar's item.
    if ((dirtyFlags & 0x3L) != 0) {
        this.mboundView01.setItem(null);
    }
    // The child's bindings run after its item was set, so the null item takes effect in the same
    // pass.
    executeBindingsOn(mboundView01);
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarding the owner means the included toolbar observes LiveData under the same lifecycle
    // as this binding.
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
    flag mapping end*/
}
