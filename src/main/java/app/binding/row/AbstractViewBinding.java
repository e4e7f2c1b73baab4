/*
 * Base for row bindings that track no observed local fields, passing 0 to ViewDataBinding.
 */
package app.binding.row;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractViewBinding extends ViewDataBinding {

	public AbstractViewBinding(Object bindingComponent, View view) {
		super(bindingComponent, view, 0);
	}
}
