/*
 * Data binding base for the profile fragment layout. It keeps the tab strip and the non-swipeable
 * pager taken from the inflated layout, plus the bound ProfileFragment, and leaves
 * setProfileFragment to a subclass. inflate builds an instance from R.layout.fragment_profile
 * through the data binding library.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import dk.brarono.sikkertspil.NonSwipeableViewPager;
import dk.brarono.sikkertspil.profile.ProfileFragment;
import ds.danskespil.sikkertspil.R;

public abstract class AbstractProfileFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;

    public ProfileFragment profileFragment;

    public final TabLayout tabLayout;

    public final NonSwipeableViewPager pager;

    public AbstractProfileFragmentBinding(Object bindingComponent, View root, TabLayout tabLayout,
                                             NonSwipeableViewPager pager) {
        // 3 is the number of observed LiveData slots, and the subclass registers ids 0 to 2.
        super(bindingComponent, root, 3);
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    public abstract void setProfileFragment(ProfileFragment ProfileFragment);

    public static AbstractProfileFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, null);
    }

}
