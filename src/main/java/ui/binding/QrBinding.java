/*
 * Abstract binding for the enlarged QR dialog. It holds the QRCodeImage model plus the label and
 * container views. The zero passed to the superclass means nothing is observed, so changes reach
 * the views only through setQrViewModel or invalidateAll.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.qrscanner.QRCodeImage;

import ds.danskespil.sikkertspil.R;

public abstract class QrBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public QRCodeImage mQrViewModel;
    public final TextView label;
    public final FrameLayout container;

    public QrBinding(Object _bindingComponent, View _root, TextView label, FrameLayout container) {
        super(_bindingComponent, _root, 0);
        this.label = label;
        this.container = container;
    }

    public abstract void setQrViewModel(QRCodeImage qrViewModel);

    public static QrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The caller chooses whether the inflated root is attached to the given parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_qr_enlarged, root, attachToRoot, null);
    }
}
