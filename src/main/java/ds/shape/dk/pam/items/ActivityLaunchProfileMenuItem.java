/*
 * Lets callers reach a menu item's activity-launching action without knowing the item's concrete
 * class.
 */
package ds.shape.dk.pam.items;

import ds.shape.dk.pam.actions.ActivityLaunchProfileAction;

public interface ActivityLaunchProfileMenuItem
{
	ActivityLaunchProfileAction getActivityLaunchAction();
}
