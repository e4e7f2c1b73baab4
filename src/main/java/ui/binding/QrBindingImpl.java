/*
 * Shows the QR image of a QRCodeImage model and turns a tap on the label into the model's dismiss
 * action. setQrViewModel sets 0x1 and invalidateAll sets 0x2. executeBindings rebinds the image on
 * either bit but attaches the label's listener only on 0x2. The listener reads mQrViewModel at tap
 * time, so a replaced model needs no new listener.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.qrscanner.QRCodeImage;
import app.ui.ImageSourceBindingsKt;
import app.ui.ImageSpec;

import callback.ClickListener;

import ds.danskespil.sikkertspil.R;

public final class QrBindingImpl extends QrBinding implements ClickListener.ClickHandler {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the container is found by id; slots 0 to 2 come from binding tags on the root, the
        // image and the label.
        sViewsWithIds.put(R.id.qr_container, 3);
    }

    public long dirtyFlags = -1L;
    public final ImageView qrImage;
    public final ClickListener qrClickListener;

    public QrBindingImpl(DataBindingComponent component, View view) {
        // Four slots: 0 root layout, 1 image, 2 label, 3 container.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private QrBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (TextView) bindings[2], (FrameLayout) bindings[3]);
        this.label.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.qrImage = (ImageView) bindings[1];
        this.qrImage.setTag(null);
        setRootTag(view);
        // listeners
        this.qrClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setQrViewModel((QRCodeImage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setQrViewModel(QRCodeImage QrViewModel) {
        this.mQrViewModel = QrViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every source id runs the same path, reading the model at the moment of the tap.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // qrViewModel != null
        boolean qrViewModelJavaLangObjectNull = false;
        // qrViewModel
        final QRCodeImage qrViewModel = mQrViewModel;


        // With no model, or a model without a dismiss action, a tap does nothing.
        qrViewModelJavaLangObjectNull = (qrViewModel) != (null);
        if (qrViewModelJavaLangObjectNull) {


            // qrViewModel.onClick != null
            boolean qrViewModelOnClickJavaLangObjectNull = false;
            // qrViewModel.onClick
            final kotlin.jvm.functions.Function0<kotlin.Unit> qrViewModelOnClick = qrViewModel.getDismissAction();


            // The local is named after onClick but holds the getDismissAction result.
            qrViewModelOnClickJavaLangObjectNull = (qrViewModelOnClick) != (null);
            if (qrViewModelOnClickJavaLangObjectNull) {


                qrViewModelOnClick.invoke();
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // qrViewModel.image
        ImageSpec.ImageResult.BitmapResult qrViewModelImage = null;
        // qrViewModel
        final QRCodeImage qrViewModel = mQrViewModel;
        // qrViewModel != null
        boolean qrViewModelJavaLangObjectNull = false;


        // Either bit re-reads the image; with no model the image stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                // qrViewModel != null
                qrViewModelJavaLangObjectNull = (qrViewModel) != (null);
            if (qrViewModelJavaLangObjectNull) {


                    // read qrViewModel.image
                    qrViewModelImage = qrViewModel.getQrImage();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener goes on the label, not on the QR image.
            this.label.setOnClickListener(this.qrClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // bindImage is called on every model change, including with null when the model is
            // cleared.
            ImageSourceBindingsKt.bindImage(this.qrImage, qrViewModelImage);
        }
    }
    // flag mapping
    //   flag 0 (0x1L): qrViewModel
    //   flag 1 (0x2L): null
    // flag mapping end
}
