/*
 * Binding for a layout whose only tagged view is a FrameLayout root; it holds an ItemModel in data
 * but binds nothing from it.
 */
package app.binding.row;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ViewModelBinding;
import qrscanner.ItemModel;

public final class FrameContainerBinding extends ViewModelBinding {

	public final FrameLayout rootLayout;

	public long dirtyFlags = -1L;

	public FrameContainerBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 0);
		Object[] arr = ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null);
		this.rootLayout = (FrameLayout) arr[0];
		this.rootLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		// Only clears the dirty flags, because no view depends on the model and there is nothing
		// to apply.
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		boolean z = true;
		// Stores the model without setting dirty bits or requesting a rebind. After the first pass
		// has run, hasPendingBindings therefore stays false after this call.
		if (7 == variableId) {
			this.data = (ItemModel) variable;
		} else {
			z = false;
		}

		return z;
	}

}
