/*
 * Abstract binding base with no observed fields: it passes a local field count of zero to
 * ViewDataBinding, and NONE holds zero.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutBinding extends ViewDataBinding {
    public static final int NONE;

    static {
        NONE = 0;
    }

    public LayoutBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
