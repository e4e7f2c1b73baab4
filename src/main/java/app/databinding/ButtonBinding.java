/*
 * Binds a layout made of a LinearLayout root and one button, with a PlayCardModel as variable 7.
 * The constructor maps the views, creates the click callback and marks everything dirty, so the
 * first executeBindings pass attaches that callback to the button. On a click, the callback reads
 * whatever model is stored at that moment, so a later model change needs no new listener. Dirty
 * bit 0x1 means the model changed and 0x2 means a full invalidation.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import listeners.ClickCallbackListener;

import app.onboarding.view.PlayCardModel;

public final class ButtonBinding extends ViewModelBinding implements ClickCallbackListener.ClickCallbackHost {
  public final AppCompatButton button;

  public final ClickCallbackListener mCallback2;

  public long mDirtyFlags = -1L;

  public ButtonBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects two views: index 0 is the LinearLayout root and index 1 is the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
  }

  private ButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    ((LinearLayout) bindings[0]).setTag(null);
    this.button = (AppCompatButton) bindings[1];
    this.button.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickCallbackListener(this, 1);
    // This must run after the callback is created, because the rebind it schedules hands
    // mCallback2 to the button.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so a pending model bit is replaced by the single
        // full-rebind bit 0x2.
        mDirtyFlags = 2L;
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
    // Only variable id 7 is accepted; any other id leaves the binding untouched and returns false.
    if (7 == variableId) {
        this.mData = (PlayCardModel) variable;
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
    // Only invalidateAll sets 0x2, so a model change alone (flags 0x1) skips this, which is fine
    // because the listener reads the model at click time.
    if ((dirtyFlags & 0x2L) != 0) {
        this.button.setOnClickListener(mCallback2);
    }
  }

  // Listener Stub Implementations
  @Override
  public void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    PlayCardModel Data = (PlayCardModel) mData;
    // data != null
    boolean DataJavaLangObjectNull = false;

    // With a null model the click does nothing.
    DataJavaLangObjectNull = (Data) != (null);
    if (DataJavaLangObjectNull) {
      // Only the model is touched; the click has no further effect.
      Data.getClass();
    }
  }

  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
    flag mapping end*/
}
