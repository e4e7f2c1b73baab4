/*
 * Abstract binding for the history fragment layout. It holds the fragment variable and inflates
 * through inflateInternal with no binding component.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import dk.brarono.sikkertspil.history.HistoryFragment;
import ds.danskespil.sikkertspil.R;

public abstract class HistoryFragmentBinding extends ViewDataBinding {

    public static final int BINDING_CONST = 0;

    public HistoryFragment fragment;

    public HistoryFragmentBinding(Object _bindingComponent, View _root) {
        // Reserves 3 local observable slots, which the concrete binding fills with the fragment's
        // three LiveData.
        super(_bindingComponent, _root, 3);
    }

    public abstract void setFragment(HistoryFragment fragment);

    public static HistoryFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The null passed last is the binding component, so the default one is used.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_history, root, attachToRoot, null);
    }

}
