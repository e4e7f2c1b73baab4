/*
 * Collects the configuration for the settings screen and opens SettingsActivity with it. Callers
 * build an instance through the nested Builder, which forwards each chained setter to the action
 * being built. The Builder's constructor requires the web-login listener and the root detection
 * provider; the other values are optional. When start runs, every listener is handed to static
 * setters on SettingsActivity.Companion, so the listeners sit in shared static state rather than
 * in the Intent. The option lists, the preselected tab index and one true/false flag per optional
 * listener travel in the Intent instead. The static setters run before startActivity, so their
 * values are in place before the activity is launched.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;
import android.os.Parcelable;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.listeners.OnAppSettingOptionsListener;
import ds.shape.dk.pam.actions.listeners.OnNotificationFlowListener;
import ds.shape.dk.pam.actions.listeners.OnTabChangedListener;
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener;
import ds.shape.dk.pam.actions.listeners.PushOptionsCommunicator;
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSetting;
import ds.shape.dk.pam.ui.tabbedactivity.SettingsActivity;

import java.util.ArrayList;

public class SettingsProfileAction extends ActivityLaunchProfileAction {

    /**
     * Public tab identifiers for callers; start selects the opening tab by index, not by these
     * ids.
     */
    public static final String TAB_ID_LOGIN = "TAB_ID_LOGIN";
    public static final String TAB_ID_EDIT_PROFILE = "TAB_ID_EDIT_PROFILE";
    public static final String TAB_ID_PUSH_SETTINGS = "TAB_ID_PUSH_SETTINGS";
    public static final String TAB_ID_CONSENT_SETTINGS = "TAB_ID_CONSENT_SETTINGS";
    /**
     * Both lists start empty, so start passes an empty list rather than null when no setter ran. A
     * setter that receives null replaces that default with null.
     */
    private ArrayList<Parcelable> appSettingsItems = new ArrayList<>();
    private ArrayList<GeneralSetting> pushItems = new ArrayList<>();
    private OnWebLoginFinishedListener onWebLoginFinishedListener;
    private QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider;
    private OnAppSettingOptionsListener onAppSettingOptionActivatedListener;
    private OnTabChangedListener onTabChangedListener;
    private OnNotificationFlowListener onNotificationFlowListener;
    private PushOptionsCommunicator pushOptionCommunicator;
    /**
     * Index of the tab shown first; the default 0 means the first tab.
     */
    private int preSelectedTabIndex = 0;

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are seen when start builds the Intent.
     */
    public void setAppSettingsOptions(ArrayList<Parcelable> quickLoginOptions) {
        this.appSettingsItems = quickLoginOptions;
    }

    public void setNotificationFlowListener(OnNotificationFlowListener onNotificationFlowListener) {
        this.onNotificationFlowListener = onNotificationFlowListener;
    }

    public void setOnAppSettingOptionActivatedListener(OnAppSettingOptionsListener onAppSettingOptionActivatedListener) {
        this.onAppSettingOptionActivatedListener = onAppSettingOptionActivatedListener;
    }

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.onTabChangedListener = onTabChangedListener;
    }

    public void setOnWebLoginFinishedListener(OnWebLoginFinishedListener onWebLoginFinishedListener) {
        this.onWebLoginFinishedListener = onWebLoginFinishedListener;
    }

    public void setPreSelectedTabIndex(int preSelectedTabIndex) {
        this.preSelectedTabIndex = preSelectedTabIndex;
    }

    public void setPushOptionCommunicator(PushOptionsCommunicator pushOptionCommunicator) {
        this.pushOptionCommunicator = pushOptionCommunicator;
    }

    public void setPushOptions(ArrayList<GeneralSetting> pushOptions) {
        this.pushItems = pushOptions;
    }

    public void setRootDetectionProvider(QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider) {
        this.rootDetectionProvider = rootDetectionProvider;
    }

    @Override
    public void start() {
        SettingsActivity.Companion.setOnWebLoginFinishedListener(onWebLoginFinishedListener);
        SettingsActivity.Companion.setRootDetectionProvider(rootDetectionProvider);
        SettingsActivity.Companion.setOnTabChangedListener(onTabChangedListener);
        // onActionFinishedListener comes from the parent class and is forwarded in the same way as
        // the listeners held here.
        SettingsActivity.Companion.setOnActionFinishedListener(onActionFinishedListener);
        SettingsActivity.Companion.setOnAppSettingOptionActivatedListener(onAppSettingOptionActivatedListener);
        SettingsActivity.Companion.setNotificationFlowListener(onNotificationFlowListener);
        SettingsActivity.Companion.setPushOptionCommunicator(pushOptionCommunicator);
        // Each optional listener is reduced to a flag saying whether it was set; for example, a
        // null pushOptionCommunicator sends false. The listener objects themselves were already
        // placed on the companion above. The title is read from a string resource through the
        // context.
        context.startActivity(SettingsActivity.Companion.getIntent(context, context.getString(R.string.ds_shape_dk_pam_settings), appSettingsItems, onTabChangedListener != null, onActionFinishedListener != null, onAppSettingOptionActivatedListener != null, pushOptionCommunicator != null, pushItems, onNotificationFlowListener != null, preSelectedTabIndex));
    }

    /**
     * The two values the settings screen always receives go through the constructor and are
     * written straight into the action. Each other setter writes one value and returns this for
     * chaining.
     */
    public static class Builder extends ActivityLaunchProfileAction.Builder<SettingsProfileAction, Builder> {

        public Builder(Context context, OnWebLoginFinishedListener onWebLoginFinishedListener, QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider) {
            super(context);
            object.setOnWebLoginFinishedListener(onWebLoginFinishedListener);
            object.setRootDetectionProvider(rootDetectionProvider);
        }

        public Builder setAppSettingsOptions(ArrayList<Parcelable> appSettingsOptions) {
            object.setAppSettingsOptions(appSettingsOptions);
            return this;
        }

        public Builder setNotificationFlowListener(OnNotificationFlowListener onNotificationFlowListener) {
            object.setNotificationFlowListener(onNotificationFlowListener);
            return this;
        }

        /**
         * Sets the listener that start hands to setOnAppSettingOptionActivatedListener; a non-null
         * value also turns its flag on in the Intent.
         */
        public Builder setOnQuickLoginOptionActivatedListener(OnAppSettingOptionsListener onAppSettingOptionActivatedListener) {
            object.setOnAppSettingOptionActivatedListener(onAppSettingOptionActivatedListener);
            return this;
        }

        public Builder setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
            object.setOnTabChangedListener(onTabChangedListener);
            return this;
        }

        /**
         * The index is forwarded unchanged, with no range check before it reaches the Intent.
         */
        public Builder setPreselectedTabIndex(int preselectedTabIndex) {
            object.setPreSelectedTabIndex(preselectedTabIndex);
            return this;
        }

        public Builder setPushOptions(ArrayList<GeneralSetting> pushOptions) {
            object.setPushOptions(pushOptions);
            return this;
        }

        public Builder setPushOptionsCommunicator(PushOptionsCommunicator pushOptionsCommunicator) {
            object.setPushOptionCommunicator(pushOptionsCommunicator);
            return this;
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public SettingsProfileAction createObject() {
            return new SettingsProfileAction() ;
        }
    }
}
