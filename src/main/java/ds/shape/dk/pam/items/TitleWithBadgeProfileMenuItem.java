/*
 * Defines a profile menu item with a title, an action and a BadgeView accessory, and implements
 * BadgeViewAdapter so the badge count can be read and set through the item. The direct constructor
 * and InternalBuilder both create the badge view from a context. InternalBuilder also lets
 * subclasses set the badge colour and chain calls with their own builder type.
 */
package ds.shape.dk.pam.items;

import android.content.Context;
import android.view.View;

import ds.shape.dk.pam.BadgeViewAdapter;
import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.ProfileAction;
import ds.shape.dk.pam.ui.BadgeView;

/**
 * A {@link ProfileMenuItem} showing a title, with a {@link BadgeView} as its accessory view.
 */
public class TitleWithBadgeProfileMenuItem<T extends ProfileAction> implements ProfileMenuItem<T>, BadgeViewAdapter {
    protected String title;
    protected T baseProfileAction;
    /**
     * Null when the no-argument constructor is used, until InternalBuilder assigns it. The badge
     * count methods and getAccessoryView depend on it.
     */
    protected BadgeView badgeView;

    /**
     * Leaves every field null. The builder chain fills them in.
     */
    public TitleWithBadgeProfileMenuItem() {
    }

    public TitleWithBadgeProfileMenuItem(String label, T baseProfileAction, Context context) {
        this.title = label;
        this.baseProfileAction = baseProfileAction;
        this.badgeView = new BadgeView(context);
    }

    @Override
    public View getAccessoryView() {
        return badgeView;
    }

    @Override
    public T getAction() {
        return baseProfileAction;
    }

    @Override
    public int getBadgeCount() {
        // Reads the count from the badge view, so the view holds the only copy of it.
        return badgeView.getBadgeCount();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setBadgeCount(int count) {
        // Writes the count into the badge view.
        badgeView.setBadgeCount(count, false);
    }

    /**
     * B is the concrete builder type, so chained calls return the subclass builder and not this
     * base class.
     */
    public static abstract class InternalBuilder<T extends TitleWithBadgeProfileMenuItem<BaseProfileAction>, B extends InternalBuilder<T, B>>
            extends ProfileMenuItem.Builder<T, B> {

        public InternalBuilder(String label, BaseProfileAction action, Context context) {
            object.title = label;
            object.baseProfileAction = action;
            // Each item gets its own BadgeView, created from the context passed to the builder.
            object.badgeView = new BadgeView(context);
        }

        /**
         * The cast to B holds as long as each concrete builder's thisObject() returns itself, as
         * every builder shown does.
         */
        @SuppressWarnings("unchecked")
        public B setBadgeColor(int badgeColor) {
            object.badgeView.setBadgeColor(badgeColor);
            return (B) thisObject;
        }
    }

    /**
     * A builder of the {@link TitleWithBadgeProfileMenuItem} class.
     */
    public static class Builder extends InternalBuilder<TitleWithBadgeProfileMenuItem<BaseProfileAction>, Builder> {

        /**
         * Constructor of the builder. Takes the {@link BaseProfileAction} of this menu item.
         */
        public Builder(String label, BaseProfileAction action, Context context) {
            super(label, action, context);
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public TitleWithBadgeProfileMenuItem<BaseProfileAction> createObject() {
            // Returns an empty instance. InternalBuilder then sets its title, action and badge
            // view.
            return new TitleWithBadgeProfileMenuItem<>();
        }
    }
}
