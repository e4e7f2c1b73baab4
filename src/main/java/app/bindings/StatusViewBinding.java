/*
 * Abstract base that holds the form's button, container, message, subtitle and footer views and
 * the PopupSubscriptionState in mViewModel; ContactFormBinding fills these from mapBindings.
 */
package app.bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import dk.brarono.games.dsservice.status.utilities.StatefulButton;

import pelvabex.PopupSubscriptionState;

public abstract class StatusViewBinding extends ViewDataBinding {

    public final StatefulButton button;
    public final FrameLayout container;

    public PopupSubscriptionState mViewModel;
    public final TextView messageView;
    public final TextView subtitleView;
    public final TextView footerView;

    public StatusViewBinding(Object obj, View view, StatefulButton statefulButton, FrameLayout frameLayout, TextView messageView, TextView subtitleView, TextView footerView) {
        // 5 is the number of local observable slots, 0 to 4, that ContactFormBinding registers
        // with updateRegistration.
        super(obj, view, 5);
        this.button = statefulButton;
        this.container = frameLayout;
        this.messageView = messageView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

}
