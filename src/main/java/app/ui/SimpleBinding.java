package app.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding over a root view that declares no observable slots.
 */
public abstract class SimpleBinding extends ViewDataBinding {
    public SimpleBinding(Object obj, View view) {
        super(obj, view, 0);
    }
}
