/*
 * Shows two text resources from a CameraViewModel, one in a title view and one in a count view.
 * setViewModel, which setVariable with id 7 also reaches, stores the model, sets dirty bit 1 and
 * requests a rebind, while invalidateAll sets bit 2. executeBindings clears the flags and, when
 * either bit is set, shows paddingTop in the title and paddingBottom in the count.
 */
package app.binding.row;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import qrscanner.CameraViewModel;

public final class ScanUserQrMessageBindingImpl extends ScanUserQrMessageBinding {

	public final TextView titleView;

	public final TextView countView;

	public long dirtyFlags = -1L;

	public ScanUserQrMessageBindingImpl(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view);
		Object[] arr = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null);
		((LinearLayout) arr[0]).setTag(null);
		this.titleView = (TextView) arr[1];
		this.titleView.setTag(null);
		this.countView = (TextView) arr[2];
		this.countView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		int i, labelRes;
		long j;
		synchronized (this) {
			j = dirtyFlags;
			dirtyFlags = 0L;
		}
		CameraViewModel viewModel = this.viewModel;
		i = 0;
		// setText(int) reads each value as a string resource id, so the model's paddingTop and
		// paddingBottom must hold such ids.
		labelRes = 0;
		if ((j & 3) != 0 && viewModel != null) {
			i = viewModel.paddingBottom;
			labelRes = viewModel.paddingTop;
		}
		if ((j & 3) != 0) {
			this.titleView.setText(labelRes);
			this.countView.setText(i);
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
			// Delegates so that the parent's setViewModel path and the generic variable path share
			// one update.
			setViewModel((CameraViewModel) variable);
		} else {
			z = false;
		}

		return z;
	}

	@Override
	public final void setViewModel(CameraViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

}
