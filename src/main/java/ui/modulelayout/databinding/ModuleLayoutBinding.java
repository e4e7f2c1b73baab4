package ui.modulelayout.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.brarono.danskespil.module.ui.modulelayout.ModuleLayoutStates;

/**
 * Binding for the module layout. Holds a recyclerview for the items as well as a
 * content container and a loading container.
 */
public abstract class ModuleLayoutBinding extends ViewDataBinding {
    public final FrameLayout contentContainer;
    public final FrameLayout loadingContainer;
    public final RecyclerView recyclerView;
    public ModuleLayoutStates viewModel;

    /**
     * Views arrive in the order recycler, content, loading, which differs from the field order.
     */
    public ModuleLayoutBinding(Object _bindingComponent, View _root, RecyclerView recyclerView, FrameLayout contentContainer,
                               FrameLayout loadingContainer) {
        // Three local observable fields, matching local ids 0 to 2 handled by the implementation's
        // onFieldChange.
        super(_bindingComponent, _root, 3);
        this.recyclerView = recyclerView;
        this.contentContainer = contentContainer;
        this.loadingContainer = loadingContainer;
    }
}
