/*
 * Abstract binding base that holds a CameraViewModel for subclasses such as BarcodeScanViewBinding
 * and tracks no observable fields.
 */
package app.binding.row;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import qrscanner.CameraViewModel;

public abstract class ScanResultBindingBase extends ViewDataBinding {

	public ScanResultBindingBase(Object bindingComponent, View view) {
		super(bindingComponent, view, 0);
	}

	public CameraViewModel viewModel;

}
