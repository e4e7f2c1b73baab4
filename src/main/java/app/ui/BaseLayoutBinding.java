/*
 * Abstract base binding that observes no local fields, hence the 0.
 */
package app.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {

    public BaseLayoutBinding(Object obj, View view) {
        super(obj, view, 0);
    }
}
