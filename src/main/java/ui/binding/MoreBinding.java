/*
 * Abstract data-binding holder for the fragment_more layout: it keeps final references to the
 * layout's views and a MoreFragment variable. A concrete subclass passes the views to the
 * constructor, which stores them once, and implements setMoreFragment to bind the fragment. The
 * static inflate method builds such a binding from the layout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import dk.brarono.sikkertspil.more.MoreFragment;
import ds.danskespil.sikkertspil.R;

/**
 * Base for the "more" screen binding: its link rows, the header and version texts and the
 * dividers, with the fragment as the bound variable.
 */
public abstract class MoreBinding extends ViewDataBinding {

    /**
     * Each view field is set once in the constructor and never reassigned; actionEightView and
     * actionNineView are ImageViews and actionOneView is a FrameLayout, so code that reads text
     * must not treat every action field as a TextView.
     */
    public final FrameLayout clock;
    public final TextView versionText;
    public final View compliance;
    public final FrameLayout actionOneView;
    public final TextView headerText;
    public final ImageView actionEightView;
    public final View horizontalDivider;
    public final TextView actionFourView;
    public final TextView actionFiveView;
    public final TextView actionSixView;
    public final TextView actionSevenView;
    public final TextView actionTwoView;
    public final ImageView actionNineView;
    public final TextView actionTenView;
    public final TextView actionElevenView;
    public final View verticalDivider;
    public final View verticalDividerConstraintView;

    /**
     * Starts null; setMoreFragment is the abstract hook through which a subclass binds the
     * fragment.
     */
    public MoreFragment moreFragment;

    /**
     * Views arrive in this fixed order; swapping two arguments of the same type would still
     * compile and bind the wrong view.
     */
    public MoreBinding(Object bindingComponent, View root, FrameLayout clock, TextView versionText,
            View compliance, FrameLayout actionOneView, TextView headerText, ImageView actionEightView,
            View horizontalDivider, TextView actionFourView, TextView actionFiveView,
            TextView actionSixView, TextView actionSevenView, TextView actionTwoView,
            ImageView actionNineView, TextView actionTenView, TextView actionElevenView,
            View verticalDivider, View verticalDividerConstraintView) {
        // One observable local field: the header text's LiveData.
        super(bindingComponent, root, 1);
        this.clock = clock;
        this.versionText = versionText;
        this.compliance = compliance;
        this.actionOneView = actionOneView;
        this.headerText = headerText;
        this.actionEightView = actionEightView;
        this.horizontalDivider = horizontalDivider;
        this.actionFourView = actionFourView;
        this.actionFiveView = actionFiveView;
        this.actionSixView = actionSixView;
        this.actionSevenView = actionSevenView;
        this.actionTwoView = actionTwoView;
        this.actionNineView = actionNineView;
        this.actionTenView = actionTenView;
        this.actionElevenView = actionElevenView;
        this.verticalDivider = verticalDivider;
        this.verticalDividerConstraintView = verticalDividerConstraintView;
    }

    public abstract void setMoreFragment(MoreFragment moreFragment);

    public static MoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_more, root, attachToRoot, null);
    }
}
