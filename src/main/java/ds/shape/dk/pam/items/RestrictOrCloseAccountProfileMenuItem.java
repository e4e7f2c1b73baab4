/*
 * Builds the profile menu item for restricting or closing the account. It has a fixed localized
 * title, a badge as its accessory view, and a RestrictOrCloseAccountProfileAction built in the
 * Builder constructor. The item exposes that action as an ActivityLaunchProfileAction so that the
 * builder can set its transition animations.
 */
package ds.shape.dk.pam.items;

import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.ActivityLaunchProfileAction;
import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.RestrictOrCloseAccountProfileAction;

public class RestrictOrCloseAccountProfileMenuItem extends TitleWithBadgeProfileMenuItem<BaseProfileAction>
        implements ActivityLaunchProfileMenuItem {

    @Override
    public ActivityLaunchProfileAction getActivityLaunchAction() {
        // The cast depends on the action built in Builder being an ActivityLaunchProfileAction.
        // Any other action would throw ClassCastException here.
        return (ActivityLaunchProfileAction) baseProfileAction;
    }

    private RestrictOrCloseAccountProfileMenuItem() {
    }

    /**
     * A builder of the {@link RestrictOrCloseAccountProfileMenuItem} class.
     */
    static public class Builder extends TitleWithBadgeProfileMenuItem.InternalBuilder<RestrictOrCloseAccountProfileMenuItem, Builder> {

        /**
         * Constructor of the builder. Starts by building the {@link RestrictOrCloseAccountProfileAction} of this menu item.
         */
        public Builder(Context context) {
            // The title comes from a string resource, and the action is built from the same
            // context that creates the badge view.
            super(
                    context.getString(
                            R.string.ds_shape_dk_pam_restrict_or_close_account),
                    new RestrictOrCloseAccountProfileAction.Builder(context).build(),
                    context);
        }

        /**
         * Passes the enter and exit animation resource ids to the action through
         * getActivityLaunchAction(), so they apply when the action launches its activity.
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
        public RestrictOrCloseAccountProfileMenuItem createObject() {
            // The constructor is private, so this is the only way an instance is created. The
            // builder chain then fills it in.
            return new RestrictOrCloseAccountProfileMenuItem();
        }
    }
}
