/*
 * Binds an OnboardingViewModel to a layout holding a step pager, five indicator images and two
 * text views used as next and close buttons. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, rereads just
 * the affected view model values, re-registers their LiveData observers and pushes the results
 * into the views. Taps on titleText and subtitleText reach _internalCallbackOnClick through
 * ClickListener ids 1 and 2, which run the view model's next or close action.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.BindingAdapters;
import app.callback.ClickListener;
import app.onboarding.CloseAction;
import app.onboarding.NextButtonAction;
import app.onboarding.OnboardingStep;
import app.onboarding.OnboardingViewModel;
import app.onboarding.StepPosition;
import app.onboarding.StepViewState;
import app.ui.ImageSourceBindingsKt;
import app.ui.ImageSpec;
import app.ui.UiText;

import java.util.List;

public final class GameDetailBinding extends ViewModelBinding implements ClickListener.ClickHandler {
  /**
   * Dirty bits are 0x1 firstIndicator, 0x2 closeButtonLabel, 0x4 currentStep, 0x8 fourthIndicator,
   * 0x10 secondIndicator, 0x20 thirdIndicator, 0x40 fifthIndicator, 0x80 nextButtonLabel, 0x100
   * view model replaced and 0x200 full rebind. The -1 start value is overwritten by invalidateAll
   * in the constructor, and each access in this class happens inside synchronized(this).
   */
  public long mDirtyFlags = -1L;

  /**
   * Source id 1. It is attached to titleText on a full bind and leads to the view model's
   * nextAction.
   */
  public final ClickListener firstClickListener;

  /**
   * Source id 2. It is attached to subtitleText and leads to the view model's closeAction.
   */
  public final ClickListener secondClickListener;

  public final ImageView imageFifth;

  public final ImageView imageFirst;

  public final ImageView imageFourth;

  public final ImageView imageSecond;

  public final ImageView imageThird;

  /**
   * Shows one page per step. The page index follows the current step's position ordinal, and
   * swiping is turned off on the first full bind.
   */
  public final ViewPager2 viewPager;

  public final TextView titleText;

  public final TextView subtitleText;

  public GameDetailBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects the 9 tagged views into an array whose indices the private constructor
    // relies on: 0 root, 1 pager, 2 to 6 the indicator images, and 7 and 8 the two texts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, null));
  }

  private GameDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    ((LinearLayout) bindings[0]).setTag(null);
    // Each view's tag is cleared once it has been picked out of the bindings array, and every
    // index must match the order mapBindings produced.
    this.imageFifth = (ImageView) bindings[6];
    this.imageFifth.setTag(null);
    this.imageFirst = (ImageView) bindings[2];
    this.imageFirst.setTag(null);
    this.imageFourth = (ImageView) bindings[5];
    this.imageFourth.setTag(null);
    this.imageSecond = (ImageView) bindings[3];
    this.imageSecond.setTag(null);
    this.imageThird = (ImageView) bindings[4];
    this.imageThird.setTag(null);
    this.viewPager = (ViewPager2) bindings[1];
    this.viewPager.setTag(null);
    this.titleText = (TextView) bindings[7];
    this.titleText.setTag(null);
    this.subtitleText = (TextView) bindings[8];
    this.subtitleText.setTag(null);
    // Links the root view back to this binding instance.
    setRootTag(root);
    // listeners
    this.secondClickListener = new ClickListener(this, 2);
    // Both listeners must exist before invalidateAll, because the first executeBindings attaches
    // them under the 0x200 bit.
    this.firstClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x200 alone forces everything. Every mask tested in executeBindings includes it, so all
      // views are refreshed and all eight LiveData slots are re-registered.
      mDirtyFlags = 512L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit, including the full-rebind bit, is still waiting for executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 7 is the id of the viewModel variable, and any other id is reported as not handled by
    // returning false.
    if (7 == variableId) {
      setViewModel((OnboardingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(OnboardingViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x100 is part of every LiveData mask. A new view model therefore makes the next pass
      // reread and re-register all eight LiveData, along with the plain stepAdapter and steps
      // fields.
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
    // firstIndicator, 1 closeButtonLabel, 2 currentStep, 3 fourthIndicator, 4 secondIndicator, 5
    // thirdIndicator, 6 fifthIndicator, 7 nextButtonLabel. A true result tells the base class a
    // rebind is needed.
    switch (localFieldId) {
        case 0 : {
            androidx.lifecycle.MutableLiveData firstIndicator = (androidx.lifecycle.MutableLiveData) object;
            boolean changed = false;
            // Only fieldId 0, a change of the LiveData's whole value, marks the slot dirty. Other
            // ids leave the flags alone and return false.
            if (fieldId == 0) {
              synchronized(this) {
                mDirtyFlags |= 0x1L;
                changed = true;
              }
            }
            return changed;
        }
        case 1 : {
            androidx.lifecycle.MutableLiveData closeButtonLabel = (androidx.lifecycle.MutableLiveData) object;
            return onChangeCloseButtonLabel(fieldId);
        }
        case 2 : {
            androidx.lifecycle.MutableLiveData currentStep = (androidx.lifecycle.MutableLiveData) object;
            return onChangeStepAdapter(fieldId);
        }
        case 3 : {
            androidx.lifecycle.MutableLiveData fourthIndicator = (androidx.lifecycle.MutableLiveData) object;
            return onChangeFourthIndicator(fieldId);
        }
        case 4 : {
            androidx.lifecycle.MutableLiveData secondIndicator = (androidx.lifecycle.MutableLiveData) object;
            return onChangeSecondIndicator(fieldId);
        }
        case 5 : {
            androidx.lifecycle.MutableLiveData thirdIndicator = (androidx.lifecycle.MutableLiveData) object;
            return onChangeThirdIndicator(fieldId);
        }
        case 6 : {
            androidx.lifecycle.MutableLiveData fifthIndicator = (androidx.lifecycle.MutableLiveData) object;
            return onChangeFifthIndicator(fieldId);
        }
        case 7 : {
            androidx.lifecycle.MutableLiveData nextButtonLabel = (androidx.lifecycle.MutableLiveData) object;
            return onChangeNextButtonLabel(fieldId);
        }
        default :
            // Unknown slots change nothing.
            return false;
    }
  }
  /**
   * Slot 1, closeButtonLabel, sets 0x2, which refreshes both the text and the visibility of
   * subtitleText.
   */
  public final boolean onChangeCloseButtonLabel(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }
  /**
   * Handles slot 2, which executeBindings registers for currentStep, and sets 0x4 so the pager
   * page is recomputed.
   */
  public final boolean onChangeStepAdapter(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeFourthIndicator(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeSecondIndicator(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeThirdIndicator(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeFifthIndicator(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeNextButtonLabel(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Bits are taken and cleared under the lock, so a LiveData change arriving during this pass
      // sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Read once into a local, so the whole pass works on a single view model reference.
    OnboardingViewModel viewModel = this.viewModel;
    ImageSpec viewModelFirstIndicatorGetValue;
    int closeButtonVisibility;
    int viewModelCurrentStepGetValuePositionOrdinal;
    List<StepViewState> viewModelSteps;
    ImageSpec viewModelFourthIndicatorGetValue;
    ImageSpec viewModelSecondIndicatorGetValue;
    ImageSpec viewModelThirdIndicatorGetValue;
    ImageSpec viewModelFifthIndicatorGetValue;
    UiText viewModelNextButtonLabelGetValue;
    UiText viewModelCloseButtonLabelGetValue;
    itembinding.ItemObservable<StepViewState> viewModelStepAdapter;

    // 0x3ff covers every bit from 0x1 to 0x200. Each block below reads a value only when its own
    // bit, 0x100 or 0x200 is set. Otherwise the local keeps a default that is never applied,
    // because the view update at the end uses the same mask. Example: firstIndicator posts a new
    // ImageSpec, onFieldChange sets 0x1, and this pass runs only the 0x301 block and rebinds only
    // imageFirst.
    if ((dirtyFlags & 0x3ffL) != 0L) {

        if ((dirtyFlags & 0x301L) != 0L) {
            LiveData viewModelFirstIndicator;
            if (viewModel != null) {
                // read viewModel.firstIndicator
                viewModelFirstIndicator = viewModel.firstIndicator;
            } else {
                viewModelFirstIndicator = null;
            }
            // Registering slot 0 on the current LiveData, or on null when there is no view model,
            // moves the observer so that later changes come back through onFieldChange.
            updateLiveDataRegistration(0, viewModelFirstIndicator);
            if (viewModelFirstIndicator != null) {
                viewModelFirstIndicatorGetValue = (ImageSpec) viewModelFirstIndicator.getValue();
            } else {
                viewModelFirstIndicatorGetValue = null;
            }
        } else {
            viewModelFirstIndicatorGetValue = null;
        }
        long closeButtonDirtyFlags = dirtyFlags & 0x302L;
        if (closeButtonDirtyFlags != 0L) {
            LiveData viewModelCloseButtonLabel;
            if (viewModel != null) {
                // read viewModel.closeButtonLabel
                viewModelCloseButtonLabel = viewModel.closeButtonLabel;
            } else {
                viewModelCloseButtonLabel = null;
            }
            updateLiveDataRegistration(1, viewModelCloseButtonLabel);
            // A null label later hides subtitleText with INVISIBLE rather than GONE, so it keeps
            // its layout space.
            if (viewModelCloseButtonLabel != null) {
                viewModelCloseButtonLabelGetValue = (UiText) viewModelCloseButtonLabel.getValue();
            } else {
                viewModelCloseButtonLabelGetValue = null;
            }

            // read viewModel.closeButtonLabel.getValue() != null
            boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOptionalsGroupOnboardingStatusIsCompletedIntFragmentMyTicketsNo = viewModelCloseButtonLabelGetValue != null;
            if (closeButtonDirtyFlags != 0L) {
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelOptionalsGroupOnboardingStatusIsCompletedIntFragmentMyTicketsNo) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // read viewModel.closeButtonLabel.getValue() != null ? View.VISIBLE : View.INVISIBLE
            closeButtonVisibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOptionalsGroupOnboardingStatusIsCompletedIntFragmentMyTicketsNo) ? (View.VISIBLE) : (View.INVISIBLE));
        } else {
            // These defaults cover the case where closeButtonLabel is clean. The final subtitle
            // update uses the same 0x302 mask, so they never reach the view.
            closeButtonVisibility = View.VISIBLE;
            viewModelCloseButtonLabelGetValue = null;
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            LiveData viewModelCurrentStep;
            if (viewModel != null) {
                // read viewModel.currentStep
                viewModelCurrentStep = viewModel.currentStep;
            } else {
                viewModelCurrentStep = null;
            }
            // currentStep is registered on slot 2, and the page index is the ordinal of the step's
            // position. A null LiveData, null step or null position each give page 0. Example: a
            // step whose position has ordinal 2 sends the pager to page 2.
            updateLiveDataRegistration(2, viewModelCurrentStep);
            OnboardingStep viewModelCurrentStepGetValue;
            if (viewModelCurrentStep != null) {
                viewModelCurrentStepGetValue = (OnboardingStep) viewModelCurrentStep.getValue();
            } else {
                viewModelCurrentStepGetValue = null;
            }
            StepPosition viewModelCurrentStepGetValuePosition;
            if (viewModelCurrentStepGetValue != null) {
                // read viewModel.currentStep.getValue().position
                viewModelCurrentStepGetValuePosition = viewModelCurrentStepGetValue.position;
            } else {
                viewModelCurrentStepGetValuePosition = null;
            }
            if (viewModelCurrentStepGetValuePosition != null) {
                viewModelCurrentStepGetValuePositionOrdinal = viewModelCurrentStepGetValuePosition.ordinal();
            } else {
                viewModelCurrentStepGetValuePositionOrdinal = 0;
            }
        } else {
            viewModelCurrentStepGetValuePositionOrdinal = 0;
        }
        // stepAdapter and steps are plain fields, not LiveData, so they are reread only when the
        // view model is replaced or on a full bind. A null view model leaves both null.
        if ((dirtyFlags & 0x300L) != 0L && viewModel != null) {
                // read viewModel.stepAdapter
                viewModelStepAdapter = viewModel.stepAdapter;
                // read viewModel.steps
                viewModelSteps = viewModel.steps;
        } else {
                viewModelStepAdapter = null;
                viewModelSteps = null;
        }
        // The four remaining indicator blocks repeat the firstIndicator pattern: fourth uses slot
        // 3 and 0x8, second slot 4 and 0x10, third slot 5 and 0x20, and fifth slot 6 and 0x40.
        if ((dirtyFlags & 0x308L) != 0L) {
            LiveData viewModelFourthIndicator;
            if (viewModel != null) {
                // read viewModel.fourthIndicator
                viewModelFourthIndicator = viewModel.fourthIndicator;
            } else {
                viewModelFourthIndicator = null;
            }
            updateLiveDataRegistration(3, viewModelFourthIndicator);
            if (viewModelFourthIndicator != null) {
                viewModelFourthIndicatorGetValue = (ImageSpec) viewModelFourthIndicator.getValue();
            } else {
                viewModelFourthIndicatorGetValue = null;
            }
        } else {
            viewModelFourthIndicatorGetValue = null;
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            LiveData viewModelSecondIndicator;
            if (viewModel != null) {
                // read viewModel.secondIndicator
                viewModelSecondIndicator = viewModel.secondIndicator;
            } else {
                viewModelSecondIndicator = null;
            }
            updateLiveDataRegistration(4, viewModelSecondIndicator);
            if (viewModelSecondIndicator != null) {
                viewModelSecondIndicatorGetValue = (ImageSpec) viewModelSecondIndicator.getValue();
            } else {
                viewModelSecondIndicatorGetValue = null;
            }
        } else {
            viewModelSecondIndicatorGetValue = null;
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            LiveData viewModelThirdIndicator;
            if (viewModel != null) {
                // read viewModel.thirdIndicator
                viewModelThirdIndicator = viewModel.thirdIndicator;
            } else {
                viewModelThirdIndicator = null;
            }
            updateLiveDataRegistration(5, viewModelThirdIndicator);
            if (viewModelThirdIndicator != null) {
                viewModelThirdIndicatorGetValue = (ImageSpec) viewModelThirdIndicator.getValue();
            } else {
                viewModelThirdIndicatorGetValue = null;
            }
        } else {
            viewModelThirdIndicatorGetValue = null;
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            LiveData viewModelFifthIndicator;
            if (viewModel != null) {
                // read viewModel.fifthIndicator
                viewModelFifthIndicator = viewModel.fifthIndicator;
            } else {
                viewModelFifthIndicator = null;
            }
            updateLiveDataRegistration(6, viewModelFifthIndicator);
            if (viewModelFifthIndicator != null) {
                viewModelFifthIndicatorGetValue = (ImageSpec) viewModelFifthIndicator.getValue();
            } else {
                viewModelFifthIndicatorGetValue = null;
            }
        } else {
            viewModelFifthIndicatorGetValue = null;
        }
        // nextButtonLabel uses slot 7 and bit 0x80, and its text goes to titleText.
        if ((dirtyFlags & 0x380L) != 0L) {
            LiveData viewModelNextButtonLabel;
            if (viewModel != null) {
                // read viewModel.nextButtonLabel
                viewModelNextButtonLabel = viewModel.nextButtonLabel;
            } else {
                viewModelNextButtonLabel = null;
            }
            updateLiveDataRegistration(7, viewModelNextButtonLabel);
            if (viewModelNextButtonLabel != null) {
                viewModelNextButtonLabelGetValue = (UiText) viewModelNextButtonLabel.getValue();
            } else {
                viewModelNextButtonLabelGetValue = null;
            }
        } else {
            viewModelNextButtonLabelGetValue = null;
        }
    } else {
        viewModelNextButtonLabelGetValue = null;
        viewModelFifthIndicatorGetValue = null;
        viewModelCloseButtonLabelGetValue = null;
        viewModelFirstIndicatorGetValue = null;
        viewModelSecondIndicatorGetValue = null;
        closeButtonVisibility = View.VISIBLE;
        viewModelStepAdapter = null;
        viewModelCurrentStepGetValuePositionOrdinal = 0;
        viewModelSteps = null;
        viewModelFourthIndicatorGetValue = null;
        viewModelThirdIndicatorGetValue = null;
    }
    // Moves the pager only when currentStep, the view model or a full bind is dirty.
    if ((dirtyFlags & 0x304L) != 0L) {
        this.viewPager.setCurrentItem(viewModelCurrentStepGetValuePositionOrdinal);
    }
    // Runs once per full invalidation. With user input disabled, the page can change only through
    // currentStep, and the two click listeners are attached here rather than on every pass.
    if ((dirtyFlags & 0x200L) != 0L) {
        this.viewPager.setUserInputEnabled(false);
        this.titleText.setOnClickListener(this.firstClickListener);
        this.subtitleText.setOnClickListener(this.secondClickListener);
    }
    if ((dirtyFlags & 0x300L) != 0L) {
        // ItemBinding.of wraps the view model's stepAdapter as the item binding for the steps
        // list. Both come from the 0x300 block and are null when there is no view model.
        io.BindingViewPager2Adapters.setAdapter(this.viewPager, me.tatarka.bindingcollectionadapter2.ItemBinding.of(viewModelStepAdapter), viewModelSteps);
    }
    if ((dirtyFlags & 0x301L) != 0L) {
        ImageSourceBindingsKt.bindImage(this.imageFirst, viewModelFirstIndicatorGetValue);
    }
    if ((dirtyFlags & 0x310L) != 0L) {
        ImageSourceBindingsKt.bindImage(this.imageSecond, viewModelSecondIndicatorGetValue);
    }
    if ((dirtyFlags & 0x320L) != 0L) {
        ImageSourceBindingsKt.bindImage(this.imageThird, viewModelThirdIndicatorGetValue);
    }
    if ((dirtyFlags & 0x308L) != 0L) {
        ImageSourceBindingsKt.bindImage(this.imageFourth, viewModelFourthIndicatorGetValue);
    }
    if ((dirtyFlags & 0x340L) != 0L) {
        ImageSourceBindingsKt.bindImage(this.imageFifth, viewModelFifthIndicatorGetValue);
    }
    if ((dirtyFlags & 0x380L) != 0L) {
        // titleText acts as the next button and shows nextButtonLabel.
        BindingAdapters.setUiText(this.titleText, viewModelNextButtonLabelGetValue);
    }
    if ((dirtyFlags & 0x302L) != 0L) {
        // subtitleText acts as the close button. It shows closeButtonLabel and stays laid out but
        // invisible while that label is null.
        BindingAdapters.setUiText(this.subtitleText, viewModelCloseButtonLabelGetValue);
        this.subtitleText.setVisibility(closeButtonVisibility);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // sourceId is the id given to each ClickListener: 1 for titleText and 2 for subtitleText. A
    // click does nothing while the view model or the matching action is null, and any other id is
    // ignored.
    switch(sourceId) {
      case 1: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.nextAction != null
        boolean viewModelNextActionJavaLangObjectNull = false;
        // viewModel
        OnboardingViewModel viewModel = this.viewModel;
        // viewModel.nextAction
        NextButtonAction viewModelNextAction = null;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelNextAction = viewModel.nextAction;

            viewModelNextActionJavaLangObjectNull = (viewModelNextAction) != (null);
            if (viewModelNextActionJavaLangObjectNull) {

                viewModelNextAction.invoke();
            }
        }
        break;
      }
      case 2: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.closeAction
        CloseAction viewModelCloseAction = null;
        // viewModel.closeAction != null
        boolean viewModelCloseActionJavaLangObjectNull = false;
        // viewModel
        OnboardingViewModel viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelCloseAction = viewModel.closeAction;

            viewModelCloseActionJavaLangObjectNull = (viewModelCloseAction) != (null);
            if (viewModelCloseActionJavaLangObjectNull) {

                viewModelCloseAction.invoke();
            }
        }
        break;
      }
    }
  }
}
