/*
 * Abstract base for the create-username dialog binding. It keeps the CreateUsernameActions model
 * that a subclass stores through setItemViewModel.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import ds.danskespil.sikkertspil.R;

import profileui.CreateUsernameActions;

public abstract class ItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public CreateUsernameActions itemViewModel;

    public ItemBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

    public abstract void setItemViewModel(CreateUsernameActions itemViewModel);

    public static ItemBinding inflate(LayoutInflater inflater) {
        // Uses no parent and no attachment, so the caller must place the returned root view
        // itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_create_username, null, false, null);
    }
}
