package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.qrscanner.QRCodeImage;

public abstract class QrBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public QRCodeImage mQrViewModel;
    public final TextView label;
    public final FrameLayout container;

    /**
     * No observable slots. In QrBindingImpl, label and container come from binding slots 2 and 3.
     */
    public QrBinding(Object _bindingComponent, View _root, TextView label, FrameLayout container) {
        super(_bindingComponent, _root, 0);
        this.label = label;
        this.container = container;
    }

    public abstract void setQrViewModel(QRCodeImage qrViewModel);
}
