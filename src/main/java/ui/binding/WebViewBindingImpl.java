/*
 * Drives a modal web view from a ScreenViewModel. Three LiveData fields control the progress
 * overlay, the URL that is loaded, and the swap between the web view and an error panel. Plain
 * fields supply the toolbar title, the bottom padding and the web clients. Each LiveData change
 * sets its own bit through onFieldChange (0x1 loading, 0x2 url, 0x4 error), setViewModel sets 0x8
 * and invalidateAll sets 0x10. executeBindings then redoes only the reads and view updates whose
 * masks overlap those bits. The reload button posts new values to the same LiveData, so its effect
 * returns through the observers as a further pass.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callback.ClickListener;

import dk.brarono.sikkertspil.webview.SikkertSpilWebView;

import ds.danskespil.sikkertspil.R;

import webview.ScreenViewModel;

public final class WebViewBindingImpl extends WebBinding implements ClickListener.ClickHandler {

    public static final SparseIntArray ID_MAP = new SparseIntArray();

    static {
        // Only the toolbar is found by id; the other seven slots come from binding tags.
        ID_MAP.put(R.id.toolbar, 7);
    }

    public long dirtyFlags = -1L;
    public final FrameLayout frame;
    public final AppCompatImageButton backButton;
    public final TextView title;
    public final LinearLayout content;
    public final TextView reloadButton;
    public final FrameLayout progress;
    public final ClickListener onBackClick;
    public final ClickListener onReloadClick;

    public WebViewBindingImpl(DataBindingComponent component, View view) {
        // Eight slots: 0 frame, 1 back button, 2 title, 3 web view, 4 error content, 5 reload
        // button, 6 progress, 7 toolbar.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, ID_MAP));
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (SikkertSpilWebView) bindings[3]);
        final Toolbar toolbar = (Toolbar) bindings[7];
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.backButton = (AppCompatImageButton) bindings[1];
        this.backButton.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.content = (LinearLayout) bindings[4];
        this.content.setTag(null);
        this.reloadButton = (TextView) bindings[5];
        this.reloadButton.setTag(null);
        this.progress = (FrameLayout) bindings[6];
        this.progress.setTag(null);
        this.webView.setTag(null);
        setRootTag(view);
        // listeners
        this.onBackClick = new ClickListener(this, 1);
        this.onReloadClick = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings, so a full rebind re-reads everything
            // and also attaches the listeners.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((ScreenViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(ScreenViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 is in each data mask (0x19, 0x1a, 0x18, 0x1c) but not in the 0x10 listener test.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls: 0 loading, 1 url, 2
        // errorVisible.
        switch (localFieldId) {
            case 0: {
                MutableLiveData livedata = (MutableLiveData) object;
                boolean onLoadingStateChanged = false;
                // Only fieldId 0, a change of the LiveData value itself, sets 0x1; any other id
                // returns false and leaves the flags alone.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                        onLoadingStateChanged = true;
                    }
                }
                return onLoadingStateChanged;
            }
            case 1: {
                MutableLiveData livedata = (MutableLiveData) object;
                // Slot 1 is the url LiveData, handled despite the method's name.
                return onLoadingChanged(fieldId);
            }
            case 2: {
                MutableLiveData livedata = (MutableLiveData) object;
                return onErrorVisibleChanged(fieldId);
            }
        }
        return false;
    }

    /**
     * Handles slot 2 and sets 0x4, which only the 0x1c error mask contains.
     */
    public final boolean onErrorVisibleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x2, which only the 0x1a url mask contains, so this change leads to a loadUrl and
     * nothing else.
     */
    public final boolean onLoadingChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Back button: runs onBack only when both the model and the callback exist.
            case 1: {
                // localize variables for thread safety
                // viewModel
                final ScreenViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.onBack
                    final kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnBack = viewModel.onBack;
                    // viewModel.onBack != null
                    final boolean viewModelOnBackJavaLangObjectNull = (viewModelOnBack) != (null);
                    if (viewModelOnBackJavaLangObjectNull) {


                        viewModelOnBack.invoke();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                final ScreenViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // hide the error and load the start page again
                    viewModel.errorVisible.postValue(Boolean.FALSE);
                    // postValue delivers later on the main thread, so these updates come back as
                    // observer calls that set 0x4, 0x1 and 0x2. The next pass hides the error
                    // panel, sets the progress overlay from initialLoading and loads initialUrl.
                    viewModel.loading.postValue(viewModel.initialLoading);
                    viewModel.url.postValue(viewModel.initialUrl);
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock keeps any bit set during the view updates for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        final ScreenViewModel viewModel = this.viewModel;
        // viewModel.navHeightPx
        int viewModelRootStyle = 0;
        // viewModel.webChromeClient
        WebChromeClient viewModelWebChromeClient = null;
        // viewModel.webViewClient
        WebViewClient viewModelWebViewClient = null;
        // viewModel.url
        LiveData viewModelUrl = null;
        // viewModel.title
        String viewModelTitle = null;
        // viewModel.loading
        LiveData viewModelLoading = null;
        // viewModel.errorVisible
        LiveData viewModelErrorVisible = null;
        // viewModel.url.getValue()
        String viewModelUrlGetValue = null;

        // viewModel.loading.getValue()
        boolean viewModelLoadingValue = false;
        // viewModel.errorVisible.getValue()
        boolean viewModelErrorVisibleValue = false;
        // viewModel.loading.getValue() ? VISIBLE : GONE
        int viewModelLoadingValueVISIBLEGONE = View.VISIBLE;
        // viewModel.errorVisible.getValue() ? VISIBLE : GONE
        int viewModelErrorVisibleValueVISIBLEGONE = View.VISIBLE;
        // viewModel.errorVisible.getValue() ? GONE : VISIBLE
        int viewModelErrorVisibleValueGONEVISIBLE = View.VISIBLE;

        // Every bit set outside this method is below 0x20, so this outer test passes on any
        // change.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is loading (0x1), model (0x8) and full rebind (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // Called even with null, so switching to no model stops observing the old loading
                // LiveData.
                updateLiveDataRegistration(0, viewModelLoading);


                // read viewModel.loading.getValue()
                viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                // By now safeUnbox has turned a missing LiveData or a null value into false, so
                // the progress overlay becomes GONE in that case.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelLoadingValue) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // read viewModel.loading.getValue() ? VISIBLE : GONE
                viewModelLoadingValueVISIBLEGONE = ((viewModelLoadingValue) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1a is url (0x2), model (0x8) and full rebind (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.url
                    viewModelUrl = viewModel.url;
                }
                // Re-registering on a model change moves the observation to the new model's url
                // LiveData.
                updateLiveDataRegistration(1, viewModelUrl);


                if (viewModelUrl != null) {
                    // read viewModel.url.getValue()
                    viewModelUrlGetValue = (String) viewModelUrl.getValue();
                }
            }
            // These are plain fields and are not observed. A later change to webViewClient, title,
            // navHeightPx or webChromeClient shows only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x18L) != 0) {

                // With a null model these four values stay null or zero and are still applied
                // below.
                if (viewModel != null) {
                    // read viewModel.webViewClient
                    viewModelWebViewClient = viewModel.webViewClient;
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                    // read viewModel.navHeightPx
                    viewModelRootStyle = viewModel.navHeightPx;
                    // read viewModel.webChromeClient
                    viewModelWebChromeClient = viewModel.webChromeClient;
                }
            }
            // 0x1c is error (0x4), model (0x8) and full rebind (0x10).
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.errorVisible
                    viewModelErrorVisible = viewModel.errorVisible;
                }
                updateLiveDataRegistration(2, viewModelErrorVisible);


                // read viewModel.errorVisible.getValue()
                viewModelErrorVisibleValue = ViewDataBinding.safeUnbox(viewModelErrorVisible != null ? (Boolean) viewModelErrorVisible.getValue() : null);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelErrorVisibleValue) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                    }
                }
                // read viewModel.errorVisible.getValue() ? VISIBLE : GONE
                viewModelErrorVisibleValueVISIBLEGONE = ((viewModelErrorVisibleValue) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.errorVisible.getValue() ? GONE : VISIBLE
                viewModelErrorVisibleValueGONEVISIBLE = ((viewModelErrorVisibleValue) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // navHeightPx becomes the bottom padding of the root frame.
            androidx.biometric.PaddingBindingAdapters.setPaddingBottom(viewModelRootStyle, this.frame);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            // Runs on a model change or a full rebind; with no model, both clients are set to
            // null.
            this.webView.setWebChromeClient(viewModelWebChromeClient);
            this.webView.setWebViewClient(viewModelWebViewClient);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Set only on a full rebind. The listeners read viewModel at tap time, so a new view
            // model needs no rebinding here.
            this.backButton.setOnClickListener(this.onBackClick);
            this.reloadButton.setOnClickListener(this.onReloadClick);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // For example, errorVisible true gives content VISIBLE and web view GONE; false or
            // null gives the reverse.
            this.content.setVisibility(viewModelErrorVisibleValueVISIBLEGONE);
            this.webView.setVisibility(viewModelErrorVisibleValueGONEVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.progress.setVisibility(viewModelLoadingValueVISIBLEGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Runs on a url change, a model change or a full rebind, so a new model reloads the
            // page even when its URL is the same; with no model or no value the argument is null.
            this.webView.loadUrl(viewModelUrlGetValue);
        }
    }
}
