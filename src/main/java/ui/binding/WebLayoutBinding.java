/*
 * Drives a web screen from a ScreenViewModel: the web view's URL and clients, bottom padding, an
 * error-controls panel, a loading overlay and two click targets. Three LiveData values are
 * observed as local fields 0 to 2 (errorVisible, loading, url). A change in one of them arrives in
 * onFieldChange, which sets its dirty bit, while setViewModel and invalidateAll set broader bits.
 * executeBindings then takes and clears the bits under the object's lock, re-registers and reads
 * the inputs they cover, and writes only the views each mask names.
 */
package ui.binding;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.ClickListener;
import kotlin.Unit;
import dk.brarono.sikkertspil.webview.SikkertSpilWebView;
import kotlin.jvm.functions.Function0;
import webview.ScreenViewModel;

// WebLayoutBinding extended from WebBindingBase
public final class WebLayoutBinding extends WebBindingBase implements ClickListener.ClickHandler {
    public final FrameLayout contentFrame;
    public final LinearLayout controlsLayout;
    public final FrameLayout overlayFrame;
    public final TextView titleView;
    public long dirtyFlags = -1L;
    public final ClickListener primaryClickListener;
    public final ClickListener secondaryClickListener;

    public WebLayoutBinding(final DataBindingComponent bindingComponent, View view) {
        // Six views are mapped from the layout and handed to the private constructor, which needs
        // the array before it calls super.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, null));
    }

    private WebLayoutBinding(final DataBindingComponent bindingComponent, View view, final Object[] mapBindings2) {
        // Index 1 is the root frame and index 2 the web view; both go to the base class, and the
        // other four are kept here.
        super(bindingComponent, view, (FrameLayout) mapBindings2[1], (SikkertSpilWebView) mapBindings2[2]);

        this.frameLayout.setTag(null);
        this.contentFrame = (FrameLayout) mapBindings2[0];
        this.contentFrame.setTag(null);
        this.controlsLayout = (LinearLayout) mapBindings2[3];
        this.controlsLayout.setTag(null);
        this.titleView = (TextView) mapBindings2[4];
        this.titleView.setTag(null);
        this.overlayFrame = (FrameLayout) mapBindings2[5];
        this.overlayFrame.setTag(null);
        this.webView.setTag(null);
        this.setRootTag(view);

        // Id 1 is attached to the frame and id 2 to the title during a full rebind, matching the
        // cases of _internalCallbackOnClick.
        this.secondaryClickListener = new ClickListener(this, 2);
        this.primaryClickListener = new ClickListener(this, 1);

        // Replaces the initial -1 with the full-rebind bit 0x10, which every mask in
        // executeBindings includes.
        this.invalidateAll();
    }

    /**
     * A title click passes false to errorVisible and the view model's default overlay and url
     * values. A frame click runs onBack if present.
     */
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        switch (sourceId) {
            case 2: {
                final ScreenViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // postValue hands each value to the main thread, so the views update later,
                    // once the observers registered in executeBindings report the change.
                    viewModel.errorVisible.postValue(false);
                    viewModel.loading.postValue(viewModel.initialLoading);
                    viewModel.url.postValue(viewModel.initialUrl);
                }
                break;
            }
            case 1: {
                final ScreenViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    Function0<Unit> onBack = viewModel2.onBack;
                    // With no onBack callback, a frame click does nothing.
                    if (onBack != null) {
                        final Unit value = onBack.invoke();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void setViewModel(final ScreenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 falls inside every input mask, so a new view model re-registers all three
            // LiveData values and calls loadUrl again.
            dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Only field id 0 marks loading (0x2). Other ids return false without marking anything.
     */
    public final boolean markFieldOneDirty(int n) {
        if (n != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
        }
        return true;
    }

    /**
     * Works like markFieldOneDirty but for the url field: id 0 sets bit 0x4, and any other id
     * returns false.
     */
    public final boolean markFieldTwoDirty(int n) {
        if (n != 0) {
            return false;
        } else {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
        }
        return true;
    }

    // Dirty bits: 0x1 errorVisible, 0x2 loading, 0x4 url, 0x8 view model, 0x10 full rebind.
    @Override
    public final void executeBindings() {
        long n;
        synchronized (this) {
            n = this.dirtyFlags;
            // Taking and clearing the bits under the lock means a LiveData change during this pass
            // sets a new bit for the next pass instead of being lost.
            this.dirtyFlags = 0x0L;
        }

        final ScreenViewModel viewModel = this.viewModel;

        int controlsVisibility;
        int webViewVisibility;
        WebViewClient webViewClient;
        int navHeightPx;
        String url;
        WebChromeClient webChromeClient;
        int overlayVisibility;
        // 0x1F is the union of all five input bits; when none is set, every view write below is
        // skipped.
        if ((n & 0x1FL) != 0x0L) {
            overlayVisibility = View.GONE;
            // 0x19 = errorVisible 0x1 | view model 0x8 | full rebind 0x10.
            final long controlsDirty = n & 0x19L;
            if (controlsDirty != 0x0L) {
                LiveData<Boolean> errorVisible;
                if (viewModel != null) {
                    errorVisible = viewModel.errorVisible;
                } else {
                    errorVisible = null;
                }
                // Registering under local field 0 makes later errorVisible changes arrive in
                // onFieldChange with id 0. Passing null drops the old observer when there is no
                // view model.
                this.updateLiveDataRegistration(0, errorVisible);
                // safeUnbox turns a null LiveData or a null value into false, which hides the
                // controls and shows the web view.
                final boolean safeUnbox = ViewDataBinding.safeUnbox(errorVisible != null ? errorVisible.getValue() : null);
                if (controlsDirty != 0x0L) {
                    long n9;
                    long n10;
                    if (safeUnbox) {
                        n9 = (n | 0x40L);
                        n10 = 1024L;
                    } else {
                        n9 = (n | 0x20L);
                        n10 = 512L;
                    }
                    n = (n9 | n10);
                }
                // Controls and web view are exclusive. True gives controls VISIBLE and the web
                // view GONE.
                controlsVisibility = safeUnbox ? View.VISIBLE : View.GONE;
                webViewVisibility = safeUnbox ? View.GONE : View.VISIBLE;
            } else {
                // These placeholders are written only under the same 0x19 mask that skipped this
                // branch, so they never reach the views.
                webViewVisibility = View.VISIBLE;
                controlsVisibility = View.VISIBLE;
            }
            // 0x1A = loading 0x2 | view model 0x8 | full rebind 0x10.
            final long overlayDirty = n & 0x1AL;
            // Example: when loading holds true the overlay turns VISIBLE; a null view model or a
            // null value leaves it GONE.
            if (overlayDirty != 0x0L) {
                LiveData<Boolean> loading;
                if (viewModel != null) {
                    loading = viewModel.loading;
                } else {
                    loading = null;
                }
                this.updateLiveDataRegistration(1, loading);
                final boolean safeUnbox2 = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
                if (overlayDirty != 0x0L) {
                    n |= safeUnbox2 ? 256L : 128L;
                }
                if (safeUnbox2) {
                    overlayVisibility = View.VISIBLE;
                }
            } else {
                // As with the controls, this value is written only under the 0x1A mask, so it is
                // never applied.
                overlayVisibility = View.VISIBLE;
            }
            // Padding and the web clients depend only on the view model itself, so they are read
            // on a new view model or a full rebind. With no view model, padding becomes 0 and both
            // clients are null.
            if ((n & 0x18L) != 0x0L && viewModel != null) {
                navHeightPx = viewModel.navHeightPx;
                webViewClient = viewModel.webViewClient;
                webChromeClient = viewModel.webChromeClient;
            } else {
                webChromeClient = null;
                webViewClient = null;
                navHeightPx = 0;
            }
            // The url is re-read when its LiveData fires or the view model changes; an
            // errorVisible or loading change alone does not reach loadUrl.
            if ((n & 0x1CL) != 0x0L) {
                LiveData<String> liveData;
                if (viewModel != null) {
                    liveData = viewModel.url;
                }
                else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    url = liveData.getValue();
                }
                else {
                    url = null;
                }
            }
            else {
                url = null;
            }
        }
        else {
            url = null;
            webViewVisibility = View.VISIBLE;
            controlsVisibility = View.VISIBLE;
            overlayVisibility = View.VISIBLE;
            webViewClient = null;
            webChromeClient = null;
            navHeightPx = 0;
        }
        // The listeners are final, so attaching them once per full rebind is enough.
        if ((n & 0x10L) != 0x0L) {
            this.frameLayout.setOnClickListener(this.primaryClickListener);
            this.titleView.setOnClickListener(this.secondaryClickListener);
        }
        if ((n & 0x18L) != 0x0L) {
            androidx.biometric.PaddingBindingAdapters.setPaddingBottom(navHeightPx, this.contentFrame);
            this.webView.setWebChromeClient(webChromeClient);
            this.webView.setWebViewClient(webViewClient);
        }
        if ((n & 0x19L) != 0x0L) {
            this.controlsLayout.setVisibility(controlsVisibility);
            this.webView.setVisibility(webViewVisibility);
        }
        if ((n & 0x1AL) != 0x0L) {
            this.overlayFrame.setVisibility(overlayVisibility);
        }
        if ((n & 0x1CL) != 0x0L) {
            // loadUrl runs whenever the 0x1C mask is set, even when the url string is unchanged,
            // and it receives null when there is no view model or value.
            this.webView.loadUrl(url);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x10 instead of OR-ing it drops any pending smaller bits, but every mask
            // includes 0x10, so the pass recomputes everything.
            this.dirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean b = false;
        // n is the local field id from updateLiveDataRegistration (0 errorVisible, 1 loading, 2
        // url). Only property id 0 marks a bit, and returning true makes the binding request a
        // rebind.
        switch (n) {
            case 2: {
                final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) o;
                return this.markFieldTwoDirty(n2);
            }
            case 1: {
                final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) o;
                return this.markFieldOneDirty(n2);
            }
            case 0: {
                final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        b = true;
                    }
                }
                return b;
            }
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Id 7 sets the view model; other ids return false, so the variable is treated as not
        // handled here.
        if (7 == n) {
            this.setViewModel((ScreenViewModel) o);
            return true;
        }
        return false;
    }
}
