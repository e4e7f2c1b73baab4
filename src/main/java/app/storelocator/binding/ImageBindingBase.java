/*
 * Base binding for a clickable image: it holds the ImageView and a CallbackHolder view model that
 * subclasses set through setViewModel.
 */
package app.storelocator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.brivazo.CallbackHolder;

import ds.danskespil.sikkertspil.R;

public abstract class ImageBindingBase extends ViewDataBinding {
    public static final int NO_FLAG = 0;
    public final ImageView imageView;
    public CallbackHolder viewModel;

    public ImageBindingBase(Object bindingComponent, View root, ImageView imageView) {
        super(bindingComponent, root, NO_FLAG);
        this.imageView = imageView;
    }

    public abstract void setViewModel(CallbackHolder viewModel);

    public static ImageBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates the store_locator_toolbar layout through the data binding inflater, which
        // returns the binding class registered for that layout; the null component means the
        // default one is used.
        return ViewDataBinding.inflateInternal(inflater, R.layout.store_locator_toolbar, root, attachToRoot, null);
    }
}
