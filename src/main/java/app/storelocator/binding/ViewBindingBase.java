/*
 * Base binding holding one view and an untyped view model. The first constructor fixes zero
 * observable slots, while the second takes the count from the caller, as LoadingBindingImpl does
 * with its ProgressBar.
 */
package app.storelocator.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {
    public final View view;
    public Object viewModel;

    public ViewBindingBase(Object _bindingComponent, View _root, TextView textView, TextView view) {
        super(_bindingComponent, _root, 0);
        this.view = textView;
        this.viewModel = view;
    }


    public ViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view = view;
    }
}
