/*
 * Abstract base for the QR scanner screen binding that holds the fragment variable and the image
 * view. It reserves five local observed fields, matching the five registrations
 * FragmentQrScannerBinding makes.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import dk.brarono.sikkertspil.qr.QRScannerFragment;

public abstract class QrScannerBinding extends ViewDataBinding {
    public static final int NONE;
    public QRScannerFragment fragment;
    public final ImageView imageView;

    static {
        NONE = 0;
    }

    public abstract void setFragment(QRScannerFragment qRScannerFragment);

    public QrScannerBinding(Object _bindingComponent, View _root, ImageView imageView2) {
        super(_bindingComponent, _root, 5);
        this.imageView = imageView2;
    }
}
