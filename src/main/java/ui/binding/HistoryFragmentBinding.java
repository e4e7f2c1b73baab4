package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.brarono.sikkertspil.history.HistoryFragment;

public abstract class HistoryFragmentBinding extends ViewDataBinding {

    public static final int BINDING_CONST = 0;

    public HistoryFragment mFragment;

    public HistoryFragmentBinding(Object _bindingComponent, View _root) {
        // 3 observable local fields. HistoryScreenBinding registers the uiState, webViewState and
        // isLoading LiveData at ids 0, 1 and 2.
        super(_bindingComponent, _root, 3);
    }

    public abstract void setFragment(HistoryFragment fragment);

}
