/*
 * Binding for a LinearLayout holding a RecyclerView. It stores a RecyclerModel in the inherited
 * data field and tracks dirty state, but executeBindings only clears the flags, so neither view is
 * updated from the model.
 */
package app.binding.row;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ViewModelBinding;
import rowmodels.RecyclerModel;

public final class RecyclerBinding extends ViewModelBinding {

	public long dirtyFlags = -1L;

	public RecyclerBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 0);
		// Two tagged slots, the root layout and the RecyclerView; their tags are cleared and no
		// field keeps either view.
		Object[] arr = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null);
		((LinearLayout) arr[0]).setTag(null);
		((RecyclerView) arr[1]).setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long j;
		synchronized (this) {
			j = dirtyFlags;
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
		// Setting id 7 marks bit 1 and requests a rebind, and that rebind then only resets the
		// flags to 0.
		if (7 == variableId) {
			this.data = (RecyclerModel) variable;
			synchronized (this) {
				this.dirtyFlags |= 1;
			}
			notifyPropertyChanged(7);
			super.requestRebind();
		} else {
			z = false;
		}
		return z;
	}

}
