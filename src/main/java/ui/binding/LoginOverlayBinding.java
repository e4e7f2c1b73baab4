/*
 * Abstract binding for the login overlay layout: a container frame with title, subtitle and action
 * texts, plus the LoginOverlayState it displays, which subclasses set through setLoginState.
 * ProfileFragmentBindingImpl includes it and hands it the state.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.user.LoginOverlayState;

public abstract class LoginOverlayBinding extends ViewDataBinding {

    public LoginOverlayState loginState;

    public final FrameLayout overlayContainer;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView actionView;

    public LoginOverlayBinding(View root, FrameLayout overlayContainer,
                               TextView titleView, TextView subtitleView, TextView actionView,
                               Object bindingComponent) {
        // 0 observed LiveData slots, because the state arrives only as a plain variable.
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.overlayContainer = overlayContainer;
        this.actionView = actionView;
    }

    public abstract void setLoginState(LoginOverlayState loginState);

}
