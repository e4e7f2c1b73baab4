package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.brarono.sikkertspil.webview.SikkertSpilWebView;

import webview.ScreenViewModel;

public abstract class WebBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public ScreenViewModel mViewModel;

    public final SikkertSpilWebView webView;

    public WebBinding(Object _bindingComponent, View _root, SikkertSpilWebView webView) {
        // Three observable slots: WebViewBindingImpl registers loading, url and errorVisible as
        // slots 0, 1 and 2.
        super(_bindingComponent, _root, 3);
        this.webView = webView;
    }

    public abstract void setViewModel(ScreenViewModel viewModel);
}
