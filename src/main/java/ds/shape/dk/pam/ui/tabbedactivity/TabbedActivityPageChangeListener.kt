package ds.shape.dk.pam.ui.tabbedactivity

import androidx.viewpager.widget.ViewPager

/** On tab change listener, which notifies TabbedActivity of the change. */
internal class TabbedActivityPageChangeListener(private val activity: TabbedActivity) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        // not implemented
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // not implemented
    }

    override fun onPageSelected(position: Int) {
        // A selected position beyond the tab list is ignored instead of throwing.
        if (activity.tabs.size > position) {
            activity.onTabChanged(activity.tabs[position])
        }
    }
}
