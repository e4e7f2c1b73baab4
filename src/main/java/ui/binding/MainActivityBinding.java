/*
 * Abstract binding for the main screen. It exposes the bottom navigation, the content container,
 * the indicator and the root layout, plus a MainActivity reference that a subclass sets. The 1
 * passed to the superclass reserves one observed-field slot, which MainActivityBindingImpl fills
 * with the activity's validationState LiveData.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dk.brarono.sikkertspil.MainActivity;

public abstract class MainActivityBinding extends ViewDataBinding {

    public MainActivity mMainActivity;

    public final BottomNavigationView bottomNavigation;

    public final FrameLayout container;

    public final View indicator;

    public final ConstraintLayout root;

    public MainActivityBinding(Object _bindingComponent, View _root,
                               BottomNavigationView bottomNavigation, FrameLayout container, View indicator,
                               ConstraintLayout root) {
        super(_bindingComponent, _root, 1);
        this.bottomNavigation = bottomNavigation;
        this.container = container;
        this.indicator = indicator;
        this.root = root;
    }

    public abstract void setMainActivity(MainActivity mainActivity);
}
