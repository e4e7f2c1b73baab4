/*
 * Abstract binding that names four child views as title, subtitle, value and action slots, plus an
 * untyped view model that subclasses cast. Each constructor fills the slots from a different set
 * of views.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.games.uikit.views.PolyIconView;

public abstract class BaseTextViewsBinding extends ViewDataBinding {

    @NonNull
    public final View subtitleView;
    @NonNull
    public final View valueView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View actionView;
    @Nullable
    public Object viewModel;

    /**
     * Puts an icon view and two FrameLayouts in the slots and observes one local field, so
     * subclasses must not cast these slots to TextView.
     */
    public BaseTextViewsBinding(Object obj, View view, PolyIconView polyIconView, FrameLayout frameLayout, TextView textView, FrameLayout frameLayout2) {
        super(obj, view, 1);
        this.subtitleView = polyIconView;
        this.valueView = frameLayout;
        this.titleView = textView;
        this.actionView = frameLayout2;
    }

    /**
     * All four slots are TextViews here, with two observed fields; TextViewsBinding relies on this
     * when it casts them.
     */
    public BaseTextViewsBinding(Object obj, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, 2);
        this.titleView = textView;
        this.subtitleView = textView2;
        this.valueView = textView3;
        this.actionView = textView4;
    }
}
