/*
 * Abstract base holding the QrScannerViews model; it tells ViewDataBinding to reserve one observed
 * local field, which ViewSwitcherBinding uses for viewHolder.
 */
package app.binding.row;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import qrscanner.QrScannerViews;

public abstract class ViewSwitcherBindingBase extends ViewDataBinding {

	public ViewSwitcherBindingBase(Object bindingComponent, View view) {
		super(bindingComponent, view, 1);
	}

	public QrScannerViews viewModel;

	public abstract void setViewModel(QrScannerViews viewModel);

}
