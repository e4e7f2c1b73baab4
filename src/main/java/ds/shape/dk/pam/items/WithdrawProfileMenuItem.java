/*
 * Builds the withdraw profile menu item. It has a localized title, a badge accessory and a
 * WithdrawProfileAction built in the Builder constructor, which it exposes as an
 * ActivityLaunchProfileAction so the builder can set transition animations.
 */
package ds.shape.dk.pam.items;

import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.ActivityLaunchProfileAction;
import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.WithdrawProfileAction;

public class WithdrawProfileMenuItem extends TitleWithBadgeProfileMenuItem<BaseProfileAction>
        implements ActivityLaunchProfileMenuItem {

    @Override
    public ActivityLaunchProfileAction getActivityLaunchAction() {
        // The cast depends on the WithdrawProfileAction built in Builder being an
        // ActivityLaunchProfileAction. Any other action would throw ClassCastException.
        return (ActivityLaunchProfileAction) baseProfileAction;
    }

    private WithdrawProfileMenuItem() {
    }

    /**
     * A builder of the {@link WithdrawProfileMenuItem} class.
     */
    static public class Builder extends TitleWithBadgeProfileMenuItem.InternalBuilder<WithdrawProfileMenuItem, Builder> {

        /**
         * Constructor of the builder. Starts by building the {@link WithdrawProfileAction} of this menu item.
         */
        public Builder(Context context) {
            // The title comes from a string resource, and the action is built from the same
            // context that creates the badge view.
            super(
                    context.getString(R.string.ds_shape_dk_pam_withdraw),
                    new WithdrawProfileAction.Builder(context).build(),
                    context);
        }

        /**
         * Passes the enter and exit animation resource ids to the action, which uses them when it
         * launches its activity.
         */
        public Builder setTransitionAnim(int enterAnimId, int exitAnimId) {
            object.getActivityLaunchAction().setTransitionAnim(enterAnimId, exitAnimId);
            return thisObject;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public WithdrawProfileMenuItem createObject() {
            // The constructor is private, so instances come only from here. The builder chain then
            // fills in the instance.
            return new WithdrawProfileMenuItem();
        }
    }
}
