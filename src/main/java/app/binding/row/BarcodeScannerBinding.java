/*
 * Binds a CameraViewModel, kept in the inherited data field, to a single DecoratedBarcodeView
 * inside a frame. setVariable with id 7 stores the model, sets dirty bit 1 and requests a rebind,
 * while invalidateAll sets bit 2. executeBindings takes and clears the flags under the lock. When
 * either bit is set, it hands the model's scanner setup to bindScanner, or null when there is no
 * model.
 */
package app.binding.row;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ViewModelBinding;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import qrscanner.CameraViewModel;
import qrscanner.ScannerBindingKt;
import qrscanner.ScannerSetup;

public final class BarcodeScannerBinding extends ViewModelBinding {

	public final FrameLayout rootLayout;

	public final DecoratedBarcodeView barcodeView;

	public long dirtyFlags = -1L;

	public BarcodeScannerBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 0);
		Object[] arr = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null);
		this.rootLayout = (FrameLayout) arr[0];
		this.rootLayout.setTag(null);
		this.barcodeView = (DecoratedBarcodeView) arr[1];
		this.barcodeView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long j;
		ScannerSetup scannerSetup = null;
		synchronized (this) {
			j = dirtyFlags;
			dirtyFlags = 0L;
		}
		CameraViewModel viewModel = (CameraViewModel) data;
		// Mask 3 covers both bits. After invalidateAll and then setVariable the flags are 2|1 = 3,
		// and one pass applies the setup once.
		if ((j & 3) != 0 && viewModel != null) {
			scannerSetup = viewModel.getScannerSetup();
		}
		if ((j & 3) != 0) {
			ScannerBindingKt.bindScanner(this.barcodeView, scannerSetup);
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
		// Any other id returns false, telling the caller that this binding has no such variable.
		if (7 == variableId) {
			this.data = (CameraViewModel) variable;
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
