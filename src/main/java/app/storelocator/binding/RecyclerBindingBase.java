/*
 * Base binding that keeps a recycler view typed as View and an untyped view model, leaving both
 * casts to subclasses.
 */
package app.storelocator.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBindingBase extends ViewDataBinding {
    public final View recyclerView;
    public Object viewModel;

    public RecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount, View recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

}
