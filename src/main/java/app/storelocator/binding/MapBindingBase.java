/*
 * Base binding for the store locator's main view: it holds the root FrameLayout container and a
 * StoreLocatorViewModel, and reserves three observable slots for subclasses.
 */
package app.storelocator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import dk.brarono.games.storelocator.viewModels.StoreLocatorViewModel;

import ds.danskespil.sikkertspil.R;

public abstract class MapBindingBase extends ViewDataBinding {
    public static final int NO_FLAG = 0;
    public final FrameLayout container;
    public StoreLocatorViewModel viewModel;

    public MapBindingBase(Object _bindingComponent, View _root, FrameLayout container) {
        super(_bindingComponent, _root, 3);
        this.container = container;
    }

    public abstract void setViewModel(StoreLocatorViewModel viewModel);

    /**
     * Inflates store_locator_main_view with the data binding inflater and no binding component,
     * returning the binding created for that layout.
     */
    public static MapBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.store_locator_main_view, root, attachToRoot, null);
    }
}
