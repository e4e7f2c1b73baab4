/*
 * Binds a QrScannerViews model to a BindingViewSwitcher. The current item comes from the model's
 * observable viewHolder, and the item-to-view mapping comes from its viewFactories. Three dirty
 * bits drive the binding: 1 when the observed viewHolder changes, 2 when setViewModel runs, and 4
 * from invalidateAll. Any bit re-reads and re-registers the observable and sets the item. Only
 * bits 2 or 4 reapply the item binding, so a viewHolder change alone leaves the mapping untouched.
 */
package app.binding.row;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.brarono.games.uikit.views.BindingViewSwitcher;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import qrscanner.QrScannerViews;

public final class ViewSwitcherBinding extends ViewSwitcherBindingBase {

	public final BindingViewSwitcher viewSwitcher;

	public long dirtyFlags = -1L;

	public ViewSwitcherBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view);
		Object[] arr = ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null);
		this.viewSwitcher = (BindingViewSwitcher) arr[0];
		this.viewSwitcher.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long j;
		ItemBinding<Object> itemBinding = null;
		Object item = null;
		androidx.databinding.ObservableField viewHolder;
		synchronized (this) {
			j = dirtyFlags;
			dirtyFlags = 0L;
		}
		QrScannerViews viewModel = this.viewModel;
		if ((j & 7) != 0) {
			if (viewModel != null) {
				viewHolder = viewModel.viewHolder;
			} else {
				viewHolder = null;
			}
			// Registers viewHolder as observed local field 0, replacing any earlier one, so its
			// changes reach onFieldChange; passing null unregisters it.
			updateRegistration(0, viewHolder);
			Object item1 = viewHolder != null ? viewHolder.get() : null;
			if ((j & 6) != 0 && viewModel != null) {
				itemBinding = viewModel.viewFactories;
				item = itemBinding;
			}
			item = item1;
		}
		if ((j & 7) != 0) {
			this.viewSwitcher.setItem(item);
		}
		if ((j & 6) != 0) {
			this.viewSwitcher.setItemBinding(itemBinding);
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
			dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean z = false;
		if (localFieldId != 0) {
			return false;
		}
		androidx.databinding.ObservableField viewHolder = (androidx.databinding.ObservableField) object;
		// Field id 0 is the catch-all for any property change. Returning true makes the runtime
		// schedule a rebind that carries bit 1.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1;
				z = true;
			}
		}
		return z;
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		boolean z = true;
		if (7 == variableId) {
			setViewModel((QrScannerViews) variable);
		} else {
			z = false;
		}

		return z;
	}

	@Override
	public final void setViewModel(QrScannerViews viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 2;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

}
