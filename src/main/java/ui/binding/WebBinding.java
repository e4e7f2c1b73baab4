/*
 * Abstract binding for the modal web view screen. It holds the ScreenViewModel and the web view,
 * and inflate builds fragment_web_view_modal. The 3 passed to the superclass reserves three
 * observed-field slots, which WebViewBindingImpl fills with the loading, url and errorVisible
 * LiveData.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import dk.brarono.sikkertspil.webview.SikkertSpilWebView;
import ds.danskespil.sikkertspil.R;

import webview.ScreenViewModel;

public abstract class WebBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public ScreenViewModel viewModel;

    public final SikkertSpilWebView webView;

    public WebBinding(Object _bindingComponent, View _root, SikkertSpilWebView webView) {
        super(_bindingComponent, _root, 3);
        this.webView = webView;
    }

    public abstract void setViewModel(ScreenViewModel viewModel);

    public static WebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The caller chooses whether the inflated root is attached to the given parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_web_view_modal, root, attachToRoot, null);
    }
}
