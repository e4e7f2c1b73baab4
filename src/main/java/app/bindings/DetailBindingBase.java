/*
 * Abstract binding that holds a title, action button, divider, ViewPager2 and subtitle, keeps a
 * PopupSubscriptionViewModel, and inflates its own popup layout.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import ds.danskespil.sikkertspil.R;

import pelvabex.PopupSubscriptionViewModel;

public abstract class DetailBindingBase extends ViewDataBinding {

    public final TextView titleView;
    public final MaterialButton actionButton;
    public final View divider;
    public final ViewPager2 pager;
    public final TextView subtitleView;

    public DetailBindingBase(Object obj, View view, TextView titleView, MaterialButton materialButton, View view2, ViewPager2 viewPager, TextView subtitleView) {
        // Reserves one local observable slot for subclasses.
        super(obj, view, 1);
        this.titleView = titleView;
        this.actionButton = materialButton;
        this.divider = view2;
        this.pager = viewPager;
        this.subtitleView = subtitleView;
    }

    public PopupSubscriptionViewModel viewModel;
    public static final int defaultFlags = 0;
    /**
     * Subclasses store the model and schedule their rebind here.
     */
    public abstract void setViewModel(PopupSubscriptionViewModel popupViewModel);

    public static DetailBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes a null binding component; the layout must be generated into a DetailBindingBase
        // subclass, or the cast implied by the generic return fails.
        return ViewDataBinding.inflateInternal(inflater, R.layout.ds_service_status_popup_service_status, root, attachToRoot, null);
    }
}
