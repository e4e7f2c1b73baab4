/*
 * Binds the QR scanner screen to its fragment. The fragment's observable scan state, error,
 * loading and viewfinder fields and its message LiveData drive visibility, padding and three
 * included layouts, while three click listeners call back into the fragment's actions. setFragment
 * marks bit 32, each observed field marks its own bit through onFieldChange, and invalidateAll
 * sets bit 64. executeBindings swaps out the mask, re-registers and reads only the fields whose
 * bits are dirty, applies the results and then executes the included bindings. Both the lifecycle
 * owner and invalidation are forwarded to the included bindings.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.row.ViewSwitcherBindingBase;
import app.statusmessage.StatusMessagePresentationViewModel;
import app.storelocator.status.StatusMessageBinding;
import app.ui.CardViewAdaptersKt;
import app.ui.TextSize;
import app.adapters.BindingAdapters;
import callback.ClickListener;
import dk.brarono.sikkertspil.qr.QRScannerFragment;
import ds.danskespil.sikkertspil.R;
import qrscanner.QrScannerViews;
import question.QuestionMessage;

public final class FragmentQrScannerBinding extends QrScannerBinding implements ClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Bits are 1 scanState, 2 messageEvent, 4 isError, 8 viewfinderSize, 16 isLoading, 32 fragment
     * and 64 full rebind. Each mask tested in executeBindings combines a field's bit with 32 and
     * 64, e.g. 97 = 64 + 32 + 1.
     */
    public long dirtyFlags;
    public final StatusMessageBinding statusMessage;
    public final QuestionBinding questionPopup;
    public final ViewSwitcherBindingBase toolboxQrScanner;
    public final ClickListener clickHandler1;
    public final TextView title;
    public final ImageView qrIcon;
    public final LinearLayout buttonLayout;
    public final ClickListener clickHandler2;
    public final ClickListener clickHandler3;
    public final FrameLayout container;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts2 = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts = includedLayouts2;
        // Inside the root view at index 0, toolbox_qr_scanner lands at mapped index 5,
        // status_message at 6 and view_question_popup at 7, which is where the constructor reads
        // its three included bindings.
        includedLayouts2.setIncludes(0, new String[]{"toolbox_qr_scanner", "status_message", "view_question_popup"}, new int[]{5, 6, 7}, new int[]{R.layout.toolbox_qr_scanner, R.layout.status_message, R.layout.view_question_popup});
    }

    public FragmentQrScannerBinding(DataBindingComponent bindingComponent, View _root) {
        // Eight views are mapped, and the layouts listed in includedLayouts come back as bindings
        // rather than plain views.
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 8, includedLayouts, null));
    }

    private FragmentQrScannerBinding(DataBindingComponent bindingComponent, View _root, Object[] bindings2) {
        // Index 2 is the image view kept by the base class; the other plain views are 0 root
        // container, 1 title, 3 QR icon and 4 button layout.
        super(bindingComponent, _root, (ImageView) bindings2[2]);
        this.dirtyFlags = -1;
        this.imageView.setTag(null);
        this.toolboxQrScanner = (ViewSwitcherBindingBase) bindings2[5];
        // setContainedBinding links each included binding to this one, so a rebind requested by
        // the included binding is routed through this binding.
        setContainedBinding(this.toolboxQrScanner);
        this.container = (FrameLayout) bindings2[0];
        this.container.setTag(null);
        this.statusMessage = (StatusMessageBinding) bindings2[6];
        setContainedBinding(this.statusMessage);
        this.questionPopup = (QuestionBinding) bindings2[7];
        setContainedBinding(this.questionPopup);
        this.title = (TextView) bindings2[1];
        this.title.setTag(null);
        this.qrIcon = (ImageView) bindings2[3];
        this.qrIcon.setTag(null);
        this.buttonLayout = (LinearLayout) bindings2[4];
        this.buttonLayout.setTag(null);
        setRootTag(_root);
        // Listener ids pick the case in _internalCallbackOnClick: id 1 runs the back action, id 2
        // showQuestion and id 3 the identification action. clickHandler2 carries id 3 and
        // clickHandler3 carries id 2, so the button layout triggers identification and the QR icon
        // shows the question.
        this.clickHandler1 = new ClickListener(this, 1);
        this.clickHandler2 = new ClickListener(this, 3);
        this.clickHandler3 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each case reads the current fragment at click time and does nothing when the fragment or
        // its action is null.
        QRScannerFragment qRScannerBindingAdapter;
        switch (sourceId) {
            case 1: {
                QRScannerFragment qRScannerBindingAdapter2 = this.fragment;
                if (qRScannerBindingAdapter2 != null) {
                    var action0 = qRScannerBindingAdapter2.onBackClick;
                    if (action0 != null) {
                        action0.invoke();
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                QRScannerFragment qRScannerBindingAdapter3 = this.fragment;
                if (qRScannerBindingAdapter3 != null) {
                    var action02 = qRScannerBindingAdapter3.showQuestion;
                    if (action02 != null) {
                        action02.invoke();
                        return;
                    }
                    return;
                }
                return;
            }
            case 3:
                qRScannerBindingAdapter = this.fragment;
                if (qRScannerBindingAdapter != null) {
                    var action03 = qRScannerBindingAdapter.onIdentificationClick;
                    if (action03 != null) {
                        action03.invoke();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void setFragment(QRScannerFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * onChangeField1 to onChangeField4 serve local fields 1 to 4 of onFieldChange. Each accepts
     * only field id 0, the whole-value change, and marks that field's bit: 2 for messageEvent, 4
     * for isError, 8 for viewfinderSize, 16 for isLoading.
     */
    public final boolean onChangeField2(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeField4(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    public final boolean onChangeField1(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeField3(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // Copy and clear under the lock, so a change signalled during this pass sets a fresh
            // bit and triggers another pass.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QRScannerFragment fragment2 = this.fragment;
        TextSize scanState;
        int viewfinderOffset;
        QuestionMessage messageEvent;
        int buttonVisibility;
        StatusMessagePresentationViewModel statusViewModel;
        QrScannerViews scannerPresenter;
        int imageVisibility;
        // 127 is the union of every bit. When none is set, all locals keep their defaults and none
        // of the guarded setters below run.
        if ((dirtyFlags2 & 127) != 0) {
            if ((dirtyFlags2 & 97) != 0) {
                ObservableField fragment_scanState;
                if (fragment2 != null) {
                    fragment_scanState = fragment2.scanState;
                } else {
                    fragment_scanState = null;
                }
                // Registering under local id 0 moves the listener to the current fragment's
                // scanState, and a null field drops the registration.
                updateRegistration(0, fragment_scanState);
                if (fragment_scanState != null) {
                    scanState = (TextSize) fragment_scanState.get();
                } else {
                    scanState = null;
                }
            } else {
                scanState = null;
            }
            // The offset and presenter are plain reads with no registration, so they refresh only
            // when the fragment is set again or everything is invalidated.
            if ((dirtyFlags2 & 96) != 0 && fragment2 != null) {
                viewfinderOffset = fragment2.viewfinderOffset;
                scannerPresenter = fragment2.getScannerPresenter();
            } else {
                viewfinderOffset = 0;
                scannerPresenter = null;
            }
            if ((dirtyFlags2 & 98) != 0) {
                LiveData fragment_messageEvent;
                if (fragment2 != null) {
                    fragment_messageEvent = fragment2.messageEvent;
                } else {
                    fragment_messageEvent = null;
                }
                // The LiveData registration observes only while a lifecycle owner is set, which
                // setLifecycleOwner supplies.
                updateLiveDataRegistration(1, fragment_messageEvent);
                if (fragment_messageEvent != null) {
                    messageEvent = (QuestionMessage) fragment_messageEvent.getValue();
                } else {
                    messageEvent = null;
                }
            } else {
                messageEvent = null;
            }
            long j = dirtyFlags2 & 100;
            if (j != 0) {
                ObservableField fragment_isError;
                if (fragment2 != null) {
                    fragment_isError = fragment2.isError;
                } else {
                    fragment_isError = null;
                }
                updateRegistration(2, fragment_isError);
                // safeUnbox turns a null field or null value into false. A missing fragment
                // therefore hides the button layout, and only isError true makes it VISIBLE.
                boolean isError = ViewDataBinding.safeUnbox(fragment_isError != null ? (Boolean) fragment_isError.get() : null);
                if (j != 0) {
                    dirtyFlags2 |= isError ? 1024L : 512L;
                }
                if (!isError) {
                    buttonVisibility = View.GONE;
                } else {
                    buttonVisibility = View.VISIBLE;
                }
            } else {
                buttonVisibility = View.VISIBLE;
            }
            if ((dirtyFlags2 & 104) != 0) {
                ObservableField fragment_viewfinderSize;
                if (fragment2 != null) {
                    fragment_viewfinderSize = fragment2.viewfinderSize;
                } else {
                    fragment_viewfinderSize = null;
                }
                // The value of viewfinderSize is read as the status message's view model, and null
                // clears it.
                updateRegistration(3, fragment_viewfinderSize);
                if (fragment_viewfinderSize != null) {
                    statusViewModel = (StatusMessagePresentationViewModel) fragment_viewfinderSize.get();
                } else {
                    statusViewModel = null;
                }
            } else {
                statusViewModel = null;
            }
            long j2 = dirtyFlags2 & 112;
            if (j2 != 0) {
                ObservableField fragment_isLoading;
                if (fragment2 != null) {
                    fragment_isLoading = fragment2.isLoading;
                } else {
                    fragment_isLoading = null;
                }
                updateRegistration(4, fragment_isLoading);
                // A null loading flag counts as false. Loading true hides the image view, and
                // anything else shows it.
                boolean isLoading = ViewDataBinding.safeUnbox(fragment_isLoading != null ? (Boolean) fragment_isLoading.get() : null);
                if (j2 != 0) {
                    dirtyFlags2 |= isLoading ? 256L : 128L;
                }
                imageVisibility = isLoading ? View.GONE : View.VISIBLE;
            } else {
                imageVisibility = View.VISIBLE;
            }
        } else {
            scanState = null;
            viewfinderOffset = 0;
            messageEvent = null;
            buttonVisibility = View.VISIBLE;
            statusViewModel = null;
            imageVisibility = View.VISIBLE;
            scannerPresenter = null;
        }
        if ((dirtyFlags2 & 112) != 0) {
            this.imageView.setVisibility(imageVisibility);
        }
        // Bit 64 is only set by invalidateAll, so the listeners are attached on a full rebind.
        if ((dirtyFlags2 & 64) != 0) {
            this.imageView.setOnClickListener(this.clickHandler1);
            this.qrIcon.setOnClickListener(this.clickHandler3);
            this.buttonLayout.setOnClickListener(this.clickHandler2);
        }
        // Applied only when the fragment changed or on a full rebind, since these values are not
        // observed.
        if ((dirtyFlags2 & 96) != 0) {
            this.toolboxQrScanner.setViewModel(scannerPresenter);
            BindingAdapters.setTopPadding(viewfinderOffset, this.title);
        }
        if ((dirtyFlags2 & 97) != 0) {
            // Runs only when scanState or the fragment changed, passing null when either is
            // missing.
            CardViewAdaptersKt.applyToGroup(this.container, scanState);
        }
        if ((dirtyFlags2 & 104) != 0) {
            this.statusMessage.setViewModel(statusViewModel);
        }
        if ((dirtyFlags2 & 98) != 0) {
            this.questionPopup.setViewModel(messageEvent);
        }
        if ((dirtyFlags2 & 100) != 0) {
            this.buttonLayout.setVisibility(buttonVisibility);
        }
        // Included bindings run after their view models are set above, so they apply the new
        // values in this same pass.
        executeBindingsOn(this.toolboxQrScanner);
        executeBindingsOn(this.statusMessage);
        executeBindingsOn(this.questionPopup);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending work exists if this binding or any of its three included bindings has dirty
        // flags.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolboxQrScanner.hasPendingBindings()) {
            return true;
        }
        if (this.statusMessage.hasPendingBindings()) {
            return true;
        }
        if (this.questionPopup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 64 replaces any individual bits, yet nothing is lost because every mask
            // tested in executeBindings includes 64.
            this.dirtyFlags = 64;
        }
        // The included bindings are invalidated too, so a full rebind reaches all three.
        this.toolboxQrScanner.invalidateAll();
        this.statusMessage.invalidateAll();
        this.questionPopup.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the ids used at registration: 0 scanState, 1 messageEvent, 2
        // isError, 3 viewfinderSize, 4 isLoading. Returning true makes the framework schedule a
        // rebind.
        switch (localFieldId) {
            case 0: {
                ObservableField observableField = (ObservableField) object;
                boolean z = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                        z = true;
                    }
                }
                return z;
            }
            case 1: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeField1(fieldId);
            }
            case 2: {
                ObservableField observableField2 = (ObservableField) object;
                return onChangeField2(fieldId);
            }
            case 3: {
                ObservableField observableField3 = (ObservableField) object;
                return onChangeField3(fieldId);
            }
            case 4: {
                ObservableField observableField4 = (ObservableField) object;
                return onChangeField4(fieldId);
            }
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded so LiveData inside the included layouts is observed with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolboxQrScanner.setLifecycleOwner(lifecycleOwner);
        this.statusMessage.setLifecycleOwner(lifecycleOwner);
        this.questionPopup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 5 is accepted and routed through setFragment; any other id returns
        // false with nothing changed.
        boolean result = true;
        if (5 != variableId) {
            result = false;
        } else {
            setFragment((QRScannerFragment) variable);
        }
        return result;
    }
}
