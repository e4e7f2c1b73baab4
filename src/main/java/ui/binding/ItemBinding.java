package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import profileui.CreateUsernameActions;

public abstract class ItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public CreateUsernameActions mItemViewModel;

    public ItemBinding(Object _bindingComponent, View _root) {
        // Zero observable slots. Implementations react only to setItemViewModel and full rebinds.
        super(_bindingComponent, _root, 0);
    }

    public abstract void setItemViewModel(CreateUsernameActions itemViewModel);
}
