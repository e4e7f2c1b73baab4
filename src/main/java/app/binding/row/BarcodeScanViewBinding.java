/*
 * Binds a CameraViewModel to a barcode scanner view and to an included QR message layout. Setting
 * variable 7 stores the model and sets dirty bit 1, while invalidateAll sets bit 2 and also
 * invalidates the included binding. executeBindings takes and clears the flags under the lock. If
 * either bit is set, it passes the model to the child binding and the model's scanner setup to
 * bindScanner, and it then flushes the child's own pending bindings. The lifecycle owner and
 * pending-binding checks are forwarded to the child as well.
 */
package app.binding.row;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import ds.danskespil.sikkertspil.R;
import qrscanner.CameraViewModel;
import qrscanner.ScannerBindingKt;
import qrscanner.ScannerSetup;

public final class BarcodeScanViewBinding extends ScanResultBindingBase {

	public final FrameLayout rootLayout;

	public final ScanUserQrMessageBinding qrMessageBinding;

	public final DecoratedBarcodeView barcodeView;

	public long dirtyFlags = -1L;

	public BarcodeScanViewBinding(DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view);
		// Three tagged slots: 0 is the root frame, 1 is the scanner view, and 2 is the binding of
		// the included message layout described by sIncludes.
		Object[] arr = ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, null);
		this.rootLayout = (FrameLayout) arr[0];
		this.rootLayout.setTag(null);
		this.qrMessageBinding = (ScanUserQrMessageBinding) arr[2];
		setContainedBinding(this.qrMessageBinding);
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
		CameraViewModel viewModel = this.viewModel;
		// With no model, scannerSetup stays null and bindScanner still runs with null, for example
		// when only invalidateAll has set flags to 2.
		if ((j & 3) != 0 && viewModel != null) {
			scannerSetup = viewModel.getScannerSetup();
		}
		if ((j & 3) != 0) {
			this.qrMessageBinding.setViewModel(viewModel);
			ScannerBindingKt.bindScanner(this.barcodeView, scannerSetup);
		}
		// Runs outside the dirty check, so the child also applies changes it flagged on its own.
		ViewDataBinding.executeBindingsOn(this.qrMessageBinding);
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		if (this.qrMessageBinding.hasPendingBindings()) {
			return true;
		}

		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2L;
		}
		this.qrMessageBinding.invalidateAll();
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		this.qrMessageBinding.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		boolean z = true;
		if (7 == variableId) {
			this.viewModel = (CameraViewModel) variable;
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

	public static final IncludedLayouts sIncludes;

	static {
		sIncludes = new IncludedLayouts(3);
		sIncludes.setIncludes(0, new String[] { "toolbox_camera_view_loyalty_scan_user_qr_message" }, new int[] { 2 },
				new int[] { R.layout.toolbox_camera_view_loyalty_scan_user_qr_message });
	}

}
