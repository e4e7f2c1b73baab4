/*
 * Data binding for a subscription form that shows a PopupSubscriptionState's title, description,
 * button title and state, progress visibility and email text, writes typed text back to the model,
 * and routes submit and footer clicks to it. Pending changes are bits in mDirtyFlags. setVariable,
 * invalidateAll and the five observed fields (through onFieldChange and the on*Changed helpers)
 * each set a bit and request a rebind. executeBindings then takes and clears the bits under the
 * lock and updates only the views whose inputs changed. The constructor ends with invalidateAll,
 * which schedules the first full pass, and the submit click launches PopupSubmitCoroutine in the
 * model's scope.
 */
package app.bindings;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;

import callback.ClickCallback;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dk.brarono.games.dsservice.status.utilities.StatefulButton;

import ds.danskespil.sikkertspil.R;

import kotlin.jvm.functions.Function0;

import pelvabex.FooterClickSpanFunction;
import pelvabex.PopupSubmitCoroutine;
import pelvabex.PopupSubscriptionState;

import app.ui.UiText;

import kotlin.Unit;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class ContactFormBinding extends StatusViewBinding implements ClickCallback.Listener {

    /**
     * Both callbacks call back into _internalCallbackOnClick with their id (2 and 1), and
     * executeBindings attaches them only on a full pass (bit 0x40).
     */
    public final ClickCallback mCallback7;
    public final ClickCallback mCallback8;
    /**
     * Created lazily in executeBindings and then reused; its viewModel is replaced whenever the
     * model or everything is rebound, and the text watcher calls it on each edit.
     */
    public ViewModelHolder contactHolder;
    /**
     * Pending-change bits: 0x1 buttonTitle, 0x2 progressVisibility, 0x4 inputValue, 0x8
     * inputValid, 0x10 buttonStatus, 0x20 view model, 0x40 full rebind; the initial -1 is replaced
     * by 0x40 when the constructor calls invalidateAll, and every access holds the lock on this.
     */
    public long mDirtyFlags = -1L;
    public final TextInputEditText emailInput;
    /**
     * Two-way path for the email text: the watcher installed in executeBindings calls this after
     * each edit, and it copies the text into the model's inputValue, doing nothing when there is
     * no model or no inputValue field.
     */
    public final InverseBindingListener emailInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailInputandroidTextInt = emailInput.getText().toString();
            // The model is read on each call, so a model swapped by setVariable receives the text
            // at once.
            PopupSubscriptionState subViewModel = mViewModel;
            // subViewModel.inputValue != null
            boolean subViewModelGetInputValueJavaLangObjectNull = false;

            subViewModelGetInputValueJavaLangObjectNull = (subViewModel != null);
            if(subViewModelGetInputValueJavaLangObjectNull) {
                subViewModelGetInputValueJavaLangObjectNull = subViewModel.inputValue != null;
                if (subViewModelGetInputValueJavaLangObjectNull) {
                    subViewModel.inputValue.set(emailInputandroidTextInt);
                }
            }
        }
    };
    public final ProgressBar progressBar;
    /**
     * Maps ids of views that carry no binding tag to slots 7 and 8 of the array filled by
     * mapBindings; slot 8 becomes the container.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.contactInformation, 7);
        sViewsWithIds.put(R.id.submitContainer, 8);
    }

    public ContactFormBinding(DataBindingComponent iBinding, View root) {
        // Nine slots; the casts in the private constructor depend on each view landing at these
        // exact positions.
        this(iBinding, root, ViewDataBinding.mapBindings(iBinding, root, 9, null, sViewsWithIds));
    }

    private ContactFormBinding(DataBindingComponent iBinding, View root, Object[] data) {
        // Slot 4 is the button, 8 the container, 2 the message, 1 the subtitle and 6 the footer; a
        // view of another type at one of these slots fails the cast here.
        super(iBinding, root, (StatefulButton) data[4], (FrameLayout) data[8], (TextView) data[2], (TextView) data[1], (TextView) data[6]);

        ConstraintLayout dialogLayout = (ConstraintLayout) data[0];
        // Clearing the tags removes the binding markers that mapBindings read, so these views are
        // not processed as bound again.
        dialogLayout.setTag(null);

        this.emailInput = (TextInputEditText) data[3];
        this.emailInput.setTag(null);
        this.progressBar = (ProgressBar) data[5];
        this.progressBar.setTag(null);
        this.button.setTag(null);
        this.messageView.setTag(null);
        this.subtitleView.setTag(null);
        this.footerView.setTag(null);
        super.setRootTag(root);

        // listeners
        mCallback7 = new ClickCallback(this, 2); // Footer click listener
        mCallback8 = new ClickCallback(this, 1); // Submit button listener
        // Sets only bit 0x40 and schedules the first executeBindings, which attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void _internalCallbackOnClick(int bindingCallbackId, View buttonView) {
        // localize variables for thread safety
        // viewModel
        PopupSubscriptionState viewModel = mViewModel;
        // The ids come from the ClickCallback instances: executeBindings gives the button id 1 and
        // the footer view id 2.
        switch (bindingCallbackId) {
            case 1:
                boolean buttonListener = false;
                // if (viewModel != null && the input is valid && viewModel.progressVisibility != 0)
                buttonListener = viewModel != null;
                if (buttonListener) {
                    ObservableField<String> inputValue = viewModel.inputValue;
                    // Repeats the check that ViewModelHolder runs on each edit, this time on the
                    // current inputValue at click time.
                    buttonListener = PopupSubscriptionState.isValidSubscriberInput(inputValue.get());
                    if (buttonListener) {
                        // Submits only while the progress bar is not VISIBLE, so a tap during
                        // a running submit does nothing.
                        buttonListener = viewModel.progressVisibility.get() == 0;
                        if (!buttonListener) {
                            final String value = inputValue.get();
                            if (value != null) {
                                // Trims surrounding whitespace before submitting, e.g. "  abc  "
                                // becomes "abc".
                                final String trimmedString = StringsKt.trim((CharSequence) value).toString();
                                if (trimmedString != null) {
                                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                                    MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                                    // The trimmed value is passed to
                                    // PopupSubmitCoroutine, together with the model's scope.
                                    BuildersKt.launch(viewModel.scope, mainDispatcher, CoroutineStart.DEFAULT, new PopupSubmitCoroutine(viewModel, trimmedString));
                                }
                            }
                        }
                    }
                }
                break;
            case 2:
                boolean retryListener = false;
                // if (viewModel != null && viewModel.onAction != null)
                retryListener = viewModel != null;
                if (retryListener) {
                    // When the model has no onAction the footer click is a no-op.
                    Function0<Unit> onAction = viewModel.onAction;
                    retryListener = onAction != null;
                    if (retryListener) {
                        onAction.invoke();
                    }
                }
                break;
        }
    }

    /**
     * Reached through onFieldChange for local field 3 (inputValid); property id 0 means all
     * properties changed and marks bit 0x8, and any other id returns false so no rebind is
     * requested.
     */
    public boolean onEnabledChanged(int index) {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 (progressVisibility); property id 0 marks bit 0x2.
     */
    public boolean onVisibilityChanged(int index) {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 (buttonStatus); property id 0 marks bit 0x10.
     */
    public boolean onStateChanged(int index) {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 (inputValue); property id 0 marks bit 0x4.
     */
    public boolean onTextChanged(int index) {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        UiText buttonTitle = null;
        // Default used when there is no model or no progressVisibility field, so the bar then
        // stays visible.
        int progressVisibilityAndroidxDatabindingObservableFieldsObservableIntInt = View.VISIBLE;
        boolean viewModelGetInitialStateIsSubscribed = false;
        UiText viewModelGetTitleResInt = null;
        UiText viewModelGetDescriptionResInt = null;
        String emailInputandroidTextAndroidxDatabindingObservableFieldsObservableFieldString = null;
        boolean inputValidAndroidxDatabindingObservableFieldsObservableBooleanBoolean = false;
        int buttonStatusAndroidxDatabindingObservableFieldsObservableIntInt = 0;
        UiText footer = null;
        // Snapshot and clear under the lock, so a change that arrives during the pass sets a fresh
        // bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final PopupSubscriptionState viewModel = mViewModel;

        // holder.contactHolder
        ViewModelHolder holderContactHolder = null;
        // viewModel.progressVisibility
        ObservableInt progressVisibility = null;
        // viewModel.buttonTitle
        ObservableField<UiText> buttonTitle1 = null;
        // viewModel.inputValue
        ObservableField<String> inputValue = null;
        // viewModel.inputValid
        ObservableBoolean inputValid = null;
        // viewModel.buttonStatus
        ObservableInt buttonStatus = null;

        // 0x7f covers bits 0x1 to 0x40. Each block below reads its observable when its own bit,
        // the model bit 0x20 or the full bit 0x40 is set; e.g. 0x62 is 0x2|0x20|0x40.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                buttonTitle1 = viewModel != null ? viewModel.buttonTitle : null;

                // Registers buttonTitle1 at local slot 0, replacing any earlier observable there,
                // so its later changes come back through onFieldChange; a null unregisters the
                // slot.
                super.updateRegistration(0, buttonTitle1);
                buttonTitle = buttonTitle1 != null? buttonTitle1.get() : null;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                    // Whether the model counts as subscribed depends only on its runtime type.
                    viewModelGetInitialStateIsSubscribed = viewModel instanceof PopupSubscriptionState.SubscribedState;
                    viewModelGetTitleResInt = viewModel.titleRes;
                    viewModelGetDescriptionResInt = viewModel.descriptionRes;

                    holderContactHolder = this.contactHolder;
                    if (holderContactHolder == null) {
                        holderContactHolder = new ViewModelHolder();
                        this.contactHolder = holderContactHolder;
                    }
                    holderContactHolder.viewModel = viewModel;
                }
                // Bits 0x100 and 0x80 exist only in this local copy and choose the footer text
                // built below: 0x100 for a subscribed model, 0x80 otherwise; with no model 0x80 is
                // set, but the null check below still leaves footer null.
                if ((dirtyFlags & 0x60L) != 0) {
                    if (viewModelGetInitialStateIsSubscribed) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                progressVisibility = viewModel != null ? viewModel.progressVisibility : null;
                super.updateRegistration(1, progressVisibility);
                progressVisibilityAndroidxDatabindingObservableFieldsObservableIntInt = progressVisibility != null? progressVisibility.get() : View.VISIBLE;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                inputValue = viewModel != null ? viewModel.inputValue : null;
                super.updateRegistration(2, inputValue);
                emailInputandroidTextAndroidxDatabindingObservableFieldsObservableFieldString = inputValue != null ? inputValue.get() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                inputValid = viewModel != null ? viewModel.inputValid : null;
                super.updateRegistration(3, inputValid);
                // Without an inputValid field the button is disabled.
                inputValidAndroidxDatabindingObservableFieldsObservableBooleanBoolean = inputValid != null ? inputValid.get() : false;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                buttonStatus = viewModel != null ? viewModel.buttonStatus : null;
                super.updateRegistration(4, buttonStatus);
                // Without a buttonStatus field, state 0 is applied.
                buttonStatusAndroidxDatabindingObservableFieldsObservableIntInt = buttonStatus != null ? buttonStatus.get() : 0;
            }
        }
        // Builds a styled string whose argsQueue gets a FooterClickSpanFunction made from a second
        // string resource.
        if ((dirtyFlags & 0x80L) != 0 && viewModel != null) {
            footer = new UiText.StyledText.StyledResource(R.string.ds_service_status_goToSubscribe_footer_label);
            footer.argsQueue.add(new FooterClickSpanFunction(R.string.ds_service_status_goToSubscribe_footer_additional));
        }
        UiText unsubscribeText = null;
        if ((dirtyFlags & 0x100L) != 0 && viewModel != null) {
            unsubscribeText = new UiText.StyledText.StyledResource(R.string.ds_service_status_goToUnsubscribe_footer_label);
            unsubscribeText.argsQueue.add(new FooterClickSpanFunction(R.string.ds_service_status_goToUnsubscribe_footer_additional));
        }
        // Example: setVariable with a subscribed model sets 0x20, so 0x100 was set and the footer
        // becomes the unsubscribe text; an unsubscribed model keeps the text built for 0x80. When
        // neither 0x20 nor 0x40 is set, footer is cleared, but the footer view is not updated on
        // such a pass.
        if ((dirtyFlags & 0x60L) != 0) {
            if (viewModelGetInitialStateIsSubscribed) {
                footer = unsubscribeText;
            }
        } else {
            footer = null;
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The adapter compares with the current text before setting it, so writing back a
            // value that came from the inverse listener does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, emailInputandroidTextAndroidxDatabindingObservableFieldsObservableFieldString);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextInputEditText emailInputView = this.emailInput;
            InverseBindingListener textAttrChanged = this.emailInputandroidTextAttrChanged;
            // replace the text watcher tracked on the view
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(emailInputView, null, holderContactHolder, null, textAttrChanged);
            // descriptionRes goes to messageView and titleRes to subtitleView.
            BindingAdapters.setUiText(this.messageView, viewModelGetDescriptionResInt);
            BindingAdapters.setUiText(this.subtitleView, viewModelGetTitleResInt);
            BindingAdapters.setUiText(this.footerView, footer);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.progressBar.setVisibility(progressVisibilityAndroidxDatabindingObservableFieldsObservableIntInt);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.button.setEnabled(inputValidAndroidxDatabindingObservableFieldsObservableBooleanBoolean);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listeners read mViewModel at click time, so a later model change needs no new
            // listener.
            this.button.setOnClickListener(this.mCallback8);
            this.footerView.setOnClickListener(this.mCallback7);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdapters.setUiText(this.button, buttonTitle);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.button.setCurrentState(buttonStatusAndroidxDatabindingObservableFieldsObservableIntInt);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the 0x40 set by the constructor before the
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, because 0x40 alone already makes every block in
            // executeBindings run.
            mDirtyFlags = 0x40L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 buttonTitle, 1
        // progressVisibility, 2 inputValue, 3 inputValid, 4 buttonStatus; returning true asks the
        // framework for a rebind.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onVisibilityChanged(fieldId);
            case 2 :
                return onTextChanged(fieldId);
            case 3 :
                return onEnabledChanged(fieldId);
            case 4 :
                return onStateChanged(fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 7 is the view-model variable id, also used in notifyPropertyChanged below; any other id
        // returns false and changes nothing.
        if (7 == variableId) {
            this.mViewModel = (PopupSubscriptionState) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Target of the text watcher; executeBindings sets viewModel before installing the watcher
     * with this holder, and each edit recomputes inputValid from the new text.
     */
    public static final class ViewModelHolder implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        public PopupSubscriptionState viewModel;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Submitting is allowed while the typed text is an email address or a phone number.
            viewModel.inputValid.set(PopupSubscriptionState.isValidSubscriberInput(s));
        }
    }
}
