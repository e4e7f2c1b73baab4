package app.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding over a root view that declares no observable slots.
 */
public abstract class PlainBinding extends ViewDataBinding {
    public PlainBinding(Object obj, View view) {
        super(obj, view, 0);
    }
}
