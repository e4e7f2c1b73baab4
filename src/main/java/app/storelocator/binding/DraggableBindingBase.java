/*
 * Base binding for the draggable store panel: it keeps the VerticallyDraggableFrameLayout and the
 * current StoresMapViewModel, and reserves two observable slots in ViewDataBinding for subclasses
 * to register in.
 */
package app.storelocator.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.brarono.games.storelocator.VerticallyDraggableFrameLayout;
import dk.brarono.games.storelocator.viewModels.StoresMapViewModel;

public abstract class DraggableBindingBase extends ViewDataBinding {
    public final VerticallyDraggableFrameLayout layout;
    public StoresMapViewModel viewModel;

    public DraggableBindingBase(Object _bindingComponent, View _root, VerticallyDraggableFrameLayout layout) {
        super(_bindingComponent, _root, 2);
        this.layout = layout;
    }

    public abstract void setViewModel(StoresMapViewModel viewModel);
}
