/*
 * Abstract binding base for the identification-state dialog layout. It holds the current item and
 * the title view and leaves setQrItem to the concrete binding; inflate goes through
 * DataBindingUtil, which returns the binding class registered for that layout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ds.danskespil.sikkertspil.R;

import dk.brarono.sikkertspil.qr.IdentificationViewState;

public abstract class ChoiceBaseBinding extends ViewDataBinding {

    public static final int BINDING_CONST = 0;

    public IdentificationViewState mQrItem;
    public final TextView titleView;

    public ChoiceBaseBinding(Object _bindingComponent, View _root, TextView titleView) {
        // Zero local observable slots: the item is not observed, and changes arrive only through
        // setQrItem.
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
    }

    public abstract void setQrItem(IdentificationViewState qrItem);

    public IdentificationViewState getQrItem() {
        return mQrItem;
    }

    public static ChoiceBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The returned binding is the concrete subclass that the data binding library maps to this
        // layout.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_qr_scanner_identification_state, root, attachToRoot);
    }

}
