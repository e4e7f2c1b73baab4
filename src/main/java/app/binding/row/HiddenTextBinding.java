/*
 * Binds a two-line row made of a label styled by ListItem and a value view. When invalidateAll
 * (bit 2) or setVariable 7 (bit 1) has dirtied the binding, executeBindings restyles the label and
 * sets its top padding to 0. It also passes null text to both views through BindingAdapters and
 * hides the value view with GONE. setVariable casts its argument to TextModel but does not keep
 * it, so the rebind it requests repeats the same fixed values.
 */
package app.binding.row;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import rowmodels.TextModel;
import styles.ListItem;

public final class HiddenTextBinding extends AbstractViewBinding {

	public final TextView labelView;

	public final TextView valueView;

	public long dirtyFlags = -1L;

	public HiddenTextBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view);
		Object[] arr = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null);
		((LinearLayout) arr[0]).setTag(null);
		labelView = (TextView) arr[1];
		labelView.setTag(null);
		valueView = (TextView) arr[2];
		valueView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long j;
		int i;
		synchronized (this) {
			j = dirtyFlags;
			dirtyFlags = 0L;
		}
		// i stays 0 (VISIBLE) when no bit is set, but in that case the views are not touched at
		// all, so GONE is the only visibility ever applied.
		i = 0;
		if ((j & 3) != 0) {
			if ((j & 3) != 0) {
				j |= 8;
			}
			i = View.GONE;
		}
		if ((j & 3) != 0) {
			ListItem.styleLabel(labelView);
			BindingAdapters.setTopPadding(0, labelView);
			BindingAdapters.setUiText(labelView, null);
			// On each rebind the value view is set to GONE and takes no layout space.
			valueView.setVisibility(i);
			BindingAdapters.setUiText(valueView, null);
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
		if (7 == variableId) {
			TextModel viewModel = (TextModel) variable;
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
