/*
 * Binds ComplianceHeaderViewModel to the compliance header views and routes clicks back to it.
 * Changes are tracked as bits in mDirtyFlags: 0x1 for the showTimer field, 0x2 for the elapsedTime
 * field, 0x4 for a new view model and 0x8 for a full invalidation. Setters and observable
 * callbacks set bits and request a rebind; executeBindings then takes and clears the bits and
 * updates only the views whose bits are set. Five OnClickListener instances share one callback
 * that maps each source id to an item index on the view model.
 */
package ds.shape.dk.pam.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import ds.shape.dk.pam.BR;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.generated.callback.OnClickListener;
import ds.shape.dk.pam.ui.complianceheader.ComplianceHeaderViewModel;
import ds.shape.dk.pam.ui.complianceheader.InteractiveComplianceItem;

import java.util.List;

public class DsShapeDkPamComplianceHeaderBindingImpl extends DsShapeDkPamComplianceHeaderBinding implements OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Only headerLinearContainer is looked up by id, at slot 7 of the eight-slot bindings array
   * built in the constructor.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerLinearContainer, 7);
  }

  // views
  private final TextView mboundView1;

  private final TextView mboundView2;

  private final TextView mboundView3;

  private final AppCompatImageView mboundView4;

  private final View.OnClickListener mCallback6;

  private final android.view.View.OnClickListener mCallback4;

  private final android.view.View.OnClickListener mCallback2;

  private final android.view.View.OnClickListener mCallback5;

  private final android.view.View.OnClickListener mCallback3;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8, which
   * every mask in executeBindings covers, so the first pass binds everything.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  public DsShapeDkPamComplianceHeaderBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 8 is the size of the bindings array: disclaimerContainer at 0, the three item text views at
    // 1 to 3, the image views at 4 and 5, the duration text at 6 and the header container at 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DsShapeDkPamComplianceHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the number of observable fields this binding watches, matching the local ids 0 and 1
    // used in onFieldChange and updateRegistration.
    super(bindingComponent, root, 2
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.disclaimerContainer.setTag(null);
    this.imgSpillemyndigheden.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.txtGamblingDuration.setTag(null);
    setRootTag(root);
    // listeners
    mCallback6 = new OnClickListener(this, 5);
    mCallback4 = new OnClickListener(this, 3);
    mCallback2 = new OnClickListener(this, 1);
    mCallback5 = new OnClickListener(this, 4);
    mCallback3 = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, yet 0x8 alone is enough because every mask in executeBindings
        // includes it.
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
    boolean variableSet = true;
    // Any other variable id is rejected with false, so the caller can tell it was not consumed.
    if (BR.complianceVewModel == variableId) {
      setComplianceVewModel((ComplianceHeaderViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setComplianceVewModel(ComplianceHeaderViewModel ComplianceVewModel) {
    this.mComplianceVewModel = ComplianceVewModel;
    synchronized(this) {
      // A new model invalidates every value derived from it; bit 0x4 is part of masks 0xc, 0xd and
      // 0xe.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.complianceVewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local id 0 is the showTimer field registered in executeBindings and id 1 is the
        // elapsedTime field; other ids return false.
        return onChangeComplianceVewModelShowTimer((androidx.databinding.ObservableField<Boolean>) object, fieldId);
      case 1 :
        return onChangeComplianceVewModelElapsedTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeComplianceVewModelShowTimer(androidx.databinding.ObservableField<Boolean> ComplianceVewModelShowTimer, int fieldId) {
    // Only a whole-field change (BR._all) marks the timer dirty; any other property id returns
    // false and schedules nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeComplianceVewModelElapsedTime(androidx.databinding.ObservableField<java.lang.String> ComplianceVewModelElapsedTime, int fieldId) {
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
    // Taking and zeroing the flags under the lock means a change that arrives during this pass
    // sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ComplianceHeaderViewModel complianceVewModel = mComplianceVewModel;
    int complianceVewModelShowTimerViewVISIBLEViewGONE = View.VISIBLE;
    int complianceVewModelIsHeaderEnabledViewVISIBLEViewGONE = View.VISIBLE;
    java.lang.String complianceVewModelElapsedTimeGet = null;
    java.lang.String complianceVewModelInteractiveTextItemsGet0Text = null;
    java.lang.String complianceVewModelInteractiveTextItemsGet1Text = null;
    java.lang.String complianceVewModelInteractiveTextItemsGet2Text = null;

    if ((dirtyFlags & 0xfL) != 0) {

        // Mask 0xc covers a new model or a full invalidation; header visibility and item texts
        // depend only on the model itself, not on its observable fields.
        if ((dirtyFlags & 0xcL) != 0) {
            boolean complianceVewModelIsHeaderEnabled = false;
            List<InteractiveComplianceItem> complianceVewModelInteractiveTextItems = null;
            // With no model the header counts as disabled, so disclaimerContainer becomes GONE and
            // the three texts are cleared to null.
            if (complianceVewModel != null) {
                complianceVewModelIsHeaderEnabled = complianceVewModel.isHeaderEnabled();
                complianceVewModelInteractiveTextItems = complianceVewModel.getInteractiveTextItems();
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(complianceVewModelIsHeaderEnabled) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            complianceVewModelIsHeaderEnabledViewVISIBLEViewGONE = complianceVewModelIsHeaderEnabled ? View.VISIBLE : View.GONE;

            InteractiveComplianceItem complianceVewModelInteractiveTextItemsGet1 = null;
            InteractiveComplianceItem complianceVewModelInteractiveTextItemsGet2 = null;
            InteractiveComplianceItem complianceVewModelInteractiveTextItemsGet0 = null;
            // A non-null list must hold at least three items, or get(2) throws
            // IndexOutOfBoundsException; an item left null gives its text view null text.
            if (complianceVewModelInteractiveTextItems != null) {
                complianceVewModelInteractiveTextItemsGet1 = complianceVewModelInteractiveTextItems.get(1);
                complianceVewModelInteractiveTextItemsGet2 = complianceVewModelInteractiveTextItems.get(2);
                complianceVewModelInteractiveTextItemsGet0 = complianceVewModelInteractiveTextItems.get(0);
            }
            if (complianceVewModelInteractiveTextItemsGet1 != null) {
                complianceVewModelInteractiveTextItemsGet1Text = complianceVewModelInteractiveTextItemsGet1.getText();
            }
            if (complianceVewModelInteractiveTextItemsGet2 != null) {
                complianceVewModelInteractiveTextItemsGet2Text = complianceVewModelInteractiveTextItemsGet2.getText();
            }
            if (complianceVewModelInteractiveTextItemsGet0 != null) {
                complianceVewModelInteractiveTextItemsGet0Text = complianceVewModelInteractiveTextItemsGet0.getText();
            }
        }
        // Mask 0xd adds the showTimer bit, so a timer change alone redoes this block without
        // rereading the item texts.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<Boolean> complianceVewModelShowTimer = null;
            if (complianceVewModel != null) {
                complianceVewModelShowTimer = complianceVewModel.getShowTimer();
            }
            // Registers local field 0 on whatever showTimer field the current model has, so later
            // changes to it reach onFieldChange; passing null drops the previous registration.
            updateRegistration(0, complianceVewModelShowTimer);
            // safeUnbox turns a missing field or a null value into false, so in that case the
            // timer text is hidden with GONE.
            boolean complianceVewModelShowTimerGet = safeUnbox(complianceVewModelShowTimer != null ? (Boolean) complianceVewModelShowTimer.get() : null);
            if((dirtyFlags & 0xdL) != 0) {
                if(complianceVewModelShowTimerGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            complianceVewModelShowTimerViewVISIBLEViewGONE = complianceVewModelShowTimerGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<java.lang.String> complianceVewModelElapsedTime = null;
            if (complianceVewModel != null) {
                complianceVewModelElapsedTime = complianceVewModel.getElapsedTime();
            }
            // Same registration for elapsedTime, under local id 1.
            updateRegistration(1, complianceVewModelElapsedTime);
            if (complianceVewModelElapsedTime != null) {
                complianceVewModelElapsedTimeGet = (java.lang.String) complianceVewModelElapsedTime.get();
            }
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {
        this.disclaimerContainer.setVisibility(complianceVewModelIsHeaderEnabledViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.mboundView1, complianceVewModelInteractiveTextItemsGet0Text);
        TextViewBindingAdapter.setText(this.mboundView2, complianceVewModelInteractiveTextItemsGet1Text);
        TextViewBindingAdapter.setText(this.mboundView3, complianceVewModelInteractiveTextItemsGet2Text);
    }
    // Listeners are attached only on a full invalidation, since they never change after
    // construction.
    if ((dirtyFlags & 0x8L) != 0) {
        this.imgSpillemyndigheden.setOnClickListener(mCallback6);
        this.mboundView1.setOnClickListener(mCallback2);
        this.mboundView2.setOnClickListener(mCallback3);
        this.mboundView3.setOnClickListener(mCallback4);
        this.mboundView4.setOnClickListener(mCallback5);
    }
    // Text and visibility of txtGamblingDuration are set under separate masks, so an elapsed-time
    // change updates the text without touching visibility.
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.txtGamblingDuration, complianceVewModelElapsedTimeGet);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.txtGamblingDuration.setVisibility(complianceVewModelShowTimerViewVISIBLEViewGONE);
    }
  }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        ComplianceHeaderViewModel complianceVewModel = mComplianceVewModel;
        boolean complianceVewModelJavaLangObjectNull = false;



        // If no model is set, every case skips its call and the click does nothing.
        complianceVewModelJavaLangObjectNull = (complianceVewModel) != (null);
        // Source id n maps to item index n - 1: the three text views send 0 to 2, mboundView4
        // sends 3 and imgSpillemyndigheden sends 4; text is bound only for items 0 to 2.
        switch(sourceId) {
            case 5: {
                if (complianceVewModelJavaLangObjectNull) {
                    complianceVewModel.onInteractiveItemClicked(4 , getRoot().getContext());
                }
                break;
            }
            case 3: {
                if (complianceVewModelJavaLangObjectNull) {
                    complianceVewModel.onInteractiveItemClicked(2 , getRoot().getContext());
                }
                break;
            }
            case 1: {
                if (complianceVewModelJavaLangObjectNull) {
                    complianceVewModel.onInteractiveItemClicked(0 , getRoot().getContext());
                }
                break;
            }
            case 4: {
                if (complianceVewModelJavaLangObjectNull) {
                    complianceVewModel.onInteractiveItemClicked(3 , getRoot().getContext());
                }
                break;
            }
            case 2: {
                if (complianceVewModelJavaLangObjectNull) {
                    complianceVewModel.onInteractiveItemClicked(1 , getRoot().getContext());
                }
                break;
            }
        }
    }
}
