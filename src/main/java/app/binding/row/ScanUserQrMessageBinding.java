/*
 * Abstract binding for the QR message layout; a parent binding pushes its CameraViewModel in
 * through setViewModel, and the subclass applies it.
 */
package app.binding.row;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import qrscanner.CameraViewModel;

public abstract class ScanUserQrMessageBinding extends ViewDataBinding {

	public ScanUserQrMessageBinding(Object bindingComponent, View view) {
		super(bindingComponent, view, 0);
	}

	public CameraViewModel viewModel;

	public abstract void setViewModel(CameraViewModel viewModel);

}
