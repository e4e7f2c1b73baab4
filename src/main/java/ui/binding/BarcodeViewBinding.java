/*
 * Binds a camera view model to a barcode scanner view. When the model is set or everything is
 * invalidated, the next executeBindings pass reads the model's scanner setup and hands it to
 * bindScanner. Dirty state is a bit mask guarded by this object's lock: bit 1 means the model
 * changed and bit 2 means a full rebind.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.row.ScanResultBindingBase;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import qrscanner.CameraViewModel;
import qrscanner.ScannerBindingKt;
import qrscanner.ScannerSetup;

public final class BarcodeViewBinding extends ScanResultBindingBase {
    public final DecoratedBarcodeView barcodeView;
    public final FrameLayout container;
    /**
     * Starts as all ones until the constructor's invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1L;

    public BarcodeViewBinding(DataBindingComponent bindingComponent, View _root) {
        // Two views are mapped: index 0 is the root container and index 1 the barcode view.
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 2, null, null));
    }

    private BarcodeViewBinding(DataBindingComponent bindingComponent, View _root, Object[] bindings) {
        super(bindingComponent, _root);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.barcodeView = (DecoratedBarcodeView) bindings[1];
        this.barcodeView.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        // The flags are copied and cleared under the lock, so a setter that runs during the rest
        // of this pass sets its bit again and schedules another pass.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CameraViewModel viewModel = this.viewModel;
        long j = dirtyFlags2 & 3;
        ScannerSetup viewModel_scannerSetup = null;
        // With a null model the setup stays null, and bindScanner still receives that null.
        if (!(j == 0 || viewModel == null)) {
            viewModel_scannerSetup = viewModel.getScannerSetup();
        }
        if (j != 0) {
            ScannerBindingKt.bindScanner(this.barcodeView, viewModel_scannerSetup);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so no field change is ever reported.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        if (7 != variableId) {
            result = false;
        } else {
            this.viewModel = (CameraViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        return result;
    }
}
