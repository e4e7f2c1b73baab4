package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import dk.brarono.sikkertspil.signup.SignupFragment;

/**
 * Base binding for the signup screen. The 2 passed to super is the number of observed local
 * fields, ids 0 and 1.
 */
public abstract class SignupFragmentBinding extends ViewDataBinding {
    public static final int NONE;
    public final FrameLayout container;
    public SignupFragment fragment;
    public final ImageView image;
    public final TextView label;

    static {
        NONE = 0;
    }

    public abstract void setFragment(SignupFragment signupFragment);

    public SignupFragmentBinding(Object _bindingComponent, View _root, FrameLayout frameLayout, TextView textView, ImageView imageView) {
        super(_bindingComponent, _root, 2);
        this.container = frameLayout;
        this.label = textView;
        this.image = imageView;
    }
}
