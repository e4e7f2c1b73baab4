/*
 * Base binding for the web screen layout: it holds the root frame, the web view and the
 * ScreenViewModel, and leaves setViewModel to the subclass. inflate builds the binding from the
 * fragment_web_view layout with the default binding component.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import dk.brarono.sikkertspil.webview.SikkertSpilWebView;
import ds.danskespil.sikkertspil.R;
import webview.ScreenViewModel;

public abstract class WebBindingBase extends ViewDataBinding {

    public final FrameLayout frameLayout;
    public final SikkertSpilWebView webView;
    public ScreenViewModel viewModel;

    public static final int BINDING_TAG = 0;

    public WebBindingBase(Object bindingComponent, View view, FrameLayout frameLayout, SikkertSpilWebView webView) {
        // The 3 is the number of observed local fields; the subclass uses ids 0 to 2 for its
        // LiveData registrations.
        super(bindingComponent, view, 3);
        this.frameLayout = frameLayout;
        this.webView = webView;
    }

    public abstract void setViewModel(ScreenViewModel viewModel);

    public static WebBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_web_view, root, attachToRoot, null);
    }
}
