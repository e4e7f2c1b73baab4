/*
 * Binds a login overlay state to a popup. The overlay container shows only while a state is set,
 * the logging-in flag swaps the title view for a progress bar, and the state's texts fill two text
 * views. setLoginState marks bit 1 and invalidateAll marks bit 2. executeBindings reads the state
 * only when either bit is set, and attaches the title view's click listener, which runs the
 * state's login action, only on a full rebind.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.ui.UiText;
import app.user.LoginOverlayState;
import callback.ClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProgressPopupBinding extends LoginOverlayBinding implements ClickListener.ClickHandler {
    public long dirtyFlags = -1L;
    public final ProgressBar progressBar;
    public final ClickListener clickHandler;

    public ProgressPopupBinding(DataBindingComponent component, View rootView) {
        // Five views are mapped: index 0 is the root frame and index 4 the progress bar, and the
        // others go to the base class.
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 5, null, null));
    }

    private ProgressPopupBinding(DataBindingComponent component, View rootView, Object[] o) {
        super(rootView, (FrameLayout) o[0], (TextView) o[3], (TextView) o[2], (TextView) o[1], component);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.overlayContainer.setTag(null);
        this.progressBar = (ProgressBar) o[4];
        this.progressBar.setTag(null);
        this.actionView.setTag(null);
        setRootTag(rootView);
        this.clickHandler = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the state at click time; a null state or null action makes the click do nothing.
        LoginOverlayState state = this.loginState;
        if (state != null) {
            Function0<Unit> onLogin = state.getLoginClicked();
            if (onLogin != null) {
                Unit unit = onLogin.invoke();
            }
        }
    }

    @Override
    public final void setLoginState(LoginOverlayState LoginState) {
        this.loginState = LoginState;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LoginOverlayState state2 = this.loginState;
        int titleVisibility = View.VISIBLE;
        UiText.StyledText.StyledResource description = null;
        long j = dirtyFlags2 & 3L;
        int progressVisibility;
        int containerVisibility;
        UiText.StyledText.StyledResource title;
        if (j != 0L) {
            boolean state_loggingIn;
            if (state2 != null) {
                title = state2.getLoggingInTitle();
                description = state2.getLoggingInDescription();
                state_loggingIn = state2.getLoggingIn();
            } else {
                title = null;
                state_loggingIn = false;
            }
            if (j != 0L) {
                if (state_loggingIn) {
                    dirtyFlags2 = dirtyFlags2 | 8L | 32L;
                } else {
                    dirtyFlags2 = dirtyFlags2 | 4L | 16L;
                }
            }
            // Example: a null state leaves title and description null and loggingIn false, so the
            // title view is VISIBLE, the progress bar GONE and the whole container GONE. Container
            // visibility depends only on whether a state is present.
            boolean loginStateObtained = state2 != null;
            if ((dirtyFlags2 & 3L) != 0L) {
                dirtyFlags2 |= loginStateObtained ? 128L : 64L;
            }
            // While logging in, the title is GONE and the progress bar VISIBLE. Otherwise
            // it is the other way round.
            titleVisibility = state_loggingIn ? View.GONE : View.VISIBLE;
            progressVisibility = state_loggingIn ? View.VISIBLE : View.GONE;
            containerVisibility = loginStateObtained ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never applied, because the visibility setters below need bit 1 or
            // 2, and that is exactly the case that takes the other branch.
            title = null;
            containerVisibility = View.VISIBLE;
            progressVisibility = View.VISIBLE;
        }
        if ((2L & dirtyFlags2) != 0L) {
            this.titleView.setOnClickListener(this.clickHandler);
        }
        if ((dirtyFlags2 & 3L) != 0L) {
            this.titleView.setVisibility(titleVisibility);
            // The description goes to subtitleView and loggingInTitle to actionView, with null
            // texts passed to setUiText as they are.
            BindingAdapters.setUiText(this.subtitleView, description);
            this.overlayContainer.setVisibility(containerVisibility);
            this.progressBar.setVisibility(progressVisibility);
            BindingAdapters.setUiText(this.actionView, title);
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
            // Assigning 2 replaces bit 1, yet the state is re-read because every state check also
            // tests bit 2.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only variable id 7 is accepted, and it is routed through setLoginState.
        if (7 != variableId) {
            result = false;
        } else {
            setLoginState((LoginOverlayState) variable);
        }
        return result;
    }
}
