package pager

import androidx.fragment.app.Fragment
import app.profile.BaseItemList
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter

/**
 * Titles the profile's tabs: each tab's page title is its item list's title.
 */
class TabAdapter(private val fragment: Fragment) : BindingViewPagerAdapter.PageTitles<BaseItemList> {
    override fun getPageTitle(position: Int, item: BaseItemList): CharSequence =
        fragment.getString(item.titleRes)
}
