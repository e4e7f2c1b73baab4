/*
 * Abstract binding base for the signup screen that holds the fragment variable and three views and
 * reserves two local observed fields; subclasses supply setFragment.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ds.danskespil.sikkertspil.R;

import dk.brarono.sikkertspil.signup.SignupFragment;

public abstract class SignupFragmentBinding extends ViewDataBinding {
    public static final int NONE;
    public final FrameLayout loginLayout;
    public SignupFragment fragment;
    public final ImageView helpIcon;
    public final TextView createAccountView;

    static {
        NONE = 0;
    }

    public abstract void setFragment(SignupFragment signupFragment);

    public SignupFragmentBinding(Object _bindingComponent, View _root, FrameLayout frameLayout, TextView textView, ImageView imageView) {
        super(_bindingComponent, _root, 2);
        this.loginLayout = frameLayout;
        this.createAccountView = textView;
        this.helpIcon = imageView;
    }

    /**
     * Inflates the fragment_signup layout through DataBindingUtil, which picks the concrete
     * binding for that layout. attachToRoot has the usual LayoutInflater meaning for root.
     */
    public static SignupFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_signup, root, attachToRoot);
    }
}
