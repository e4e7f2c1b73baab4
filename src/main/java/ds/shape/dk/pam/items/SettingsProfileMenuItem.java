/*
 * Builds the settings profile menu item. It has a localized title, a badge accessory, and a
 * SettingsProfileAction built from the login listener and root detection provider given to the
 * Builder. Every builder setter casts the item's action back to SettingsProfileAction and forwards
 * its value, so all the settings screen options are stored on that one action.
 */
package ds.shape.dk.pam.items;

import android.content.Context;
import android.os.Parcelable;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.ActivityLaunchProfileAction;
import ds.shape.dk.pam.actions.BaseProfileAction;
import ds.shape.dk.pam.actions.QuickLoginProfileAction;
import ds.shape.dk.pam.actions.SettingsProfileAction;
import ds.shape.dk.pam.actions.listeners.OnAppSettingOptionsListener;
import ds.shape.dk.pam.actions.listeners.OnNotificationFlowListener;
import ds.shape.dk.pam.actions.listeners.OnTabChangedListener;
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener;
import ds.shape.dk.pam.actions.listeners.PushOptionsCommunicator;
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSetting;

import java.util.ArrayList;

/**
 * The {@link ProfileMenuItem} whose action is a {@link SettingsProfileAction}, used for User Settings.
 */
public class SettingsProfileMenuItem extends TitleWithBadgeProfileMenuItem<BaseProfileAction>
        implements ActivityLaunchProfileMenuItem {

    @Override
    public ActivityLaunchProfileAction getActivityLaunchAction() {
        // The cast depends on the SettingsProfileAction built in Builder being an
        // ActivityLaunchProfileAction. Any other action would throw ClassCastException.
        return (ActivityLaunchProfileAction) baseProfileAction;
    }

    private SettingsProfileMenuItem() {
    }

    /**
     * A builder of the {@link SettingsProfileMenuItem} class.
     */
    static public class Builder extends TitleWithBadgeProfileMenuItem.InternalBuilder<SettingsProfileMenuItem, Builder> {

        /**
         * Constructor of the builder. Starts by building the {@link SettingsProfileAction} of this menu item.
         */
        public Builder(Context context, OnWebLoginFinishedListener loginFinishedListener, QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider) {
            // The login listener and root detection provider are passed only into the action's
            // builder. The menu item itself keeps neither of them.
            super(
                    context.getString(R.string.ds_shape_dk_pam_settings),
                    new SettingsProfileAction.Builder(context, loginFinishedListener, rootDetectionProvider).build(),
                    context);
        }

        /**
         * Forwards the list of app setting options to the action unchanged.
         */
        public Builder setAppSettingsOptions(ArrayList<Parcelable> appSettingsOptions) {
            ((SettingsProfileAction)object.getAction()).setAppSettingsOptions(appSettingsOptions);
            return thisObject;
        }

        /**
         * Stores the notification flow listener on the action. The item itself never calls it.
         */
        public Builder setNotificationFlowListener(OnNotificationFlowListener notificationProgressListener) {
            ((SettingsProfileAction)object.getAction()).setNotificationFlowListener(notificationProgressListener);
            return thisObject;
        }

        /**
         * The listener is stored as the action's app-setting-option-activated listener; the
         * builder method's name refers to quick login.
         */
        public Builder setOnQuickLoginOptionActivatedListener(OnAppSettingOptionsListener onAppSettingOptionActivatedListener) {
            ((SettingsProfileAction)object.getAction()).setOnAppSettingOptionActivatedListener(onAppSettingOptionActivatedListener);
            return thisObject;
        }

        /**
         * Forwards the tab change listener to the action.
         */
        public Builder setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
            ((SettingsProfileAction)object.getAction()).setOnTabChangedListener(onTabChangedListener);
            return thisObject;
        }

        /**
         * Forwards the tab index as is. No range check is made here, so the index must fit the
         * tabs of the settings screen.
         */
        public Builder setPreselectedTabIndex(int tabIndex) {
            ((SettingsProfileAction)object.getAction()).setPreSelectedTabIndex(tabIndex);
            return thisObject;
        }

        /**
         * Forwards the list of push options to the action.
         */
        public Builder setPushOptions(ArrayList<GeneralSetting> pushOptions) {
            ((SettingsProfileAction)object.getAction()).setPushOptions(pushOptions);
            return thisObject;
        }

        /**
         * Forwards the communicator to the action as its push option communicator.
         */
        public Builder setPushOptionsCommunicator(PushOptionsCommunicator pushOptionCommunicator) {
            ((SettingsProfileAction)object.getAction()).setPushOptionCommunicator(pushOptionCommunicator);
            return thisObject;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public SettingsProfileMenuItem createObject() {
            // The constructor is private, so instances come only from here. The constructor and
            // setters then fill in and configure the instance.
            return new SettingsProfileMenuItem();
        }
    }
}
