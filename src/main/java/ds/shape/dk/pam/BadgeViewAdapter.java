/*
 * Contract for a view that stores and reports an integer badge count.
 */
package ds.shape.dk.pam;

public interface BadgeViewAdapter {

    void setBadgeCount(int badgeCount);

    int getBadgeCount();
}
