/*
 * Abstract binding for the identification fragment layout. It holds the fragment and UI state
 * variables, plus the title, message, action and footer texts, a frame container and a view
 * switcher supplied by the concrete binding. Both variables are set through abstract setters that
 * the concrete class implements, and inflate obtains that class through DataBindingUtil.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.identification2.IdentificationUiState;
import dk.brarono.games.uikit.views.BindingViewSwitcher;
import dk.brarono.sikkertspil.identification.IdentificationFragment;
import ds.danskespil.sikkertspil.R;

public abstract class IdentificationBinding extends ViewDataBinding {

    public static final int BINDING_CONST = 0;

    public IdentificationFragment mFragment;
    public IdentificationUiState mState;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView actionText;
    public final FrameLayout container;
    public final BindingViewSwitcher switcher;
    public final TextView footerText;

    public IdentificationBinding(Object _bindingComponent, View _root, TextView titleText, TextView messageText, TextView actionText, FrameLayout container, BindingViewSwitcher switcher, TextView footerText) {
        // Reserves 2 local observable slots for the concrete binding.
        super(_bindingComponent, _root, 2);
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionText = actionText;
        this.container = container;
        this.switcher = switcher;
        this.footerText = footerText;
    }

    public abstract void setFragment(IdentificationFragment fragment);
    public abstract void setState(IdentificationUiState state);

    /**
     * The cast to IdentificationBinding relies on the layout being registered with a subclass of
     * this type.
     */
    public static IdentificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_identification, root, attachToRoot);
    }
}
