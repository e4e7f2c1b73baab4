package ds.shape.dk.pam.actions.listeners

import ds.shape.dk.pam.ui.tabbedactivity.TabViewModel

/**
 * Called when the tab is changed.
 */
public fun interface OnTabChangedListener {

    /**
     * @param tabViewModel the tab which was changed to
     */
    public fun onTabChanged(tabViewModel: TabViewModel)
}
