/*
 * Binds the module layout's recycler view and loading container to a ModuleLayoutStates view
 * model. Three observable slots feed onFieldChange, which sets one dirty bit per slot, while
 * setVariable and invalidateAll set wider bits. executeBindings snapshots and clears the bits
 * under the lock and drops the slot registrations. It then configures the recycler's animator on
 * model changes and animates the loading container whenever a loading-related bit is set.
 */
package ui.modulelayout.databinding;

import modules.LayoutListener;

import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import androidx.databinding.Observable;

import dk.brarono.danskespil.module.ui.modulelayout.ModuleLayoutStates;
import dk.brarono.danskespil.module.ui.modulelayout.ViewSwitcher;

import ds.danskespil.sikkertspil.R;


public final class ModuleLayoutBindingImpl extends ModuleLayoutBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
      // Places the view with id moduleLayoutContent at index 4, which becomes the content
      // container.
      viewIdMap.put(R.id.moduleLayoutContent, 4);
    }
  /**
   * Bits: 0x1 is the slot 0 field, 0x2 the state field, 0x4 the loading field, 0x8 means the view
   * model was set, and 0x10 is a full rebind; -1 leaves all pending until invalidateAll.
   */
  public long dirtyFlags = -1;

    public ModuleLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private ModuleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Index 2 is the recycler, 4 the content container and 3 the loading container; 0 and 1 are
      // the root LinearLayout and the ViewSwitcher, whose tags are cleared but which are not kept.
      super(bindingComponent, root, (RecyclerView) bindings[2], (FrameLayout) bindings[4],
          (FrameLayout) bindings[3]);
    this.recyclerView.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    ((ViewSwitcher) bindings[1]).setTag(null);
    this.loadingContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }


    @Override
  public final boolean hasPendingBindings() {
      synchronized (this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }


    @Override
  public final void invalidateAll() {
      synchronized (this) {
          dirtyFlags = 0x10L;
      }
    requestRebind();
  }



  public final boolean onChangeStateField(int fieldId) {
    if (fieldId == 0) {
          synchronized (this) {
              dirtyFlags |= 0x2L;
          }
          return true;
      }
      return false;
  }
  public final boolean onChangeLoadingField(int fieldId) {
    if (fieldId == 0) {
          synchronized (this) {
              dirtyFlags |= 0x4L;
          }
          return true;
      }
      return false;
  }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot has its own bit, and only fieldId 0 counts; any other slot returns false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0:
                ObservableField observableField = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                Observable stateField = (Observable) object;
                return onChangeStateField(fieldId);
            case 2:
                ObservableBoolean loadingField = (ObservableBoolean) object;
                return onChangeLoadingField(fieldId);
            default:
                return false;
        }

    }

    @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    if ((0x1fL & dirtyFlags) != 0) {
      // 0x1a (state, model, full) covers slot 1 and 0x19 covers slot 0; passing null to
      // updateRegistration removes that slot's listener rather than adding one.
      if ((dirtyFlags & 0x1aL) != 0) {
                updateRegistration(1, (ObservableList) null);
      }
            if ((dirtyFlags & 0x19L) != 0) {
                updateRegistration(0, (androidx.databinding.Observable) null);
            }
            // 0x1d covers the slot 0 field, the loading field, the model and a full rebind; only
            // the state bit 0x2 is left out.
            long loadingFlags = 0x1dL & dirtyFlags;
            if (loadingFlags != 0) {
                updateRegistration(2, (androidx.databinding.Observable) null);
                if (loadingFlags != 0) {
                    dirtyFlags |= 0x20L;
                }
            }
    }
        if ((dirtyFlags & 0x40L) != 0) {
            updateRegistration(0, (androidx.databinding.Observable) null);
            ModuleLayoutStates.ViewState loadingState = ModuleLayoutStates.ViewState.LOADING;
        }
        long loadingFlags = 0x1dL & dirtyFlags;

        // 0x18 means the view model was set or everything is invalid; field changes keep the
        // current animator.
        if ((dirtyFlags & 0x18L) != 0) {
            this.recyclerView.setItemAnimator(null);
      }
        // Only a full invalidation reaches this check, and it changes the animator only when it is
        // a SimpleItemAnimator.
        if ((0x10L & dirtyFlags) != 0) {

            {
                if (this.recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) (this.recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        }
      }
    }
        if (loadingFlags != 0) {
            // slide the loading container down by its own height once it has been measured
            FrameLayout loadingContainer = this.loadingContainer;
            loadingContainer.clearAnimation();
            // Example: a measured height of 120 px animates translationY to 120 px with an
            // accelerate-decelerate curve. Before the first layout the height is 0, so the
            // container is handed to a LayoutListener registered for the next global layout.
            if (loadingContainer.getMeasuredHeight() > 0) {
                float height = loadingContainer.getMeasuredHeight();
                loadingContainer.animate().translationY(height).setInterpolator(new AccelerateDecelerateInterpolator());
            } else {
                loadingContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(loadingContainer));
            }
    }
  }
    @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
        // Storing the model sets 0x8, which triggers the registration, animator and loading steps
        // of the next executeBindings.
        if (7 == variableId) {
            this.viewModel = (ModuleLayoutStates) variable;
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
      variableSet = false;
    }
    return variableSet;
  }

}
