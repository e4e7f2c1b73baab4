/*
 * Opens the push settings screen with a resource title, a list of options and a communicator
 * passed in its intent. The page listener travels through a static setter on the activity's
 * companion instead. The options, communicator and listener have setters only on the action, not
 * on its builder, so callers set them on the built action before start.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.listeners.OnPageListener;
import ds.shape.dk.pam.actions.listeners.PushOptionsCommunicator;
import ds.shape.dk.pam.ui.PushSettingsActivity;
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSetting;

import java.util.ArrayList;

public class PushSettingsProfileAction extends ActivityLaunchProfileAction {

    /**
     * Stays null unless setPushOptions is called, and is passed to the intent as it is.
     */
    private ArrayList<GeneralSetting> pushOptions;
    private PushOptionsCommunicator pushOptionsCommunicator;
    private OnPageListener onPageListener;

    public void setPageListener(final OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    public void setPushOptions(ArrayList<GeneralSetting> pushOptions) {
        this.pushOptions = pushOptions;
    }

    public void setPushOptionsCommunicator(PushOptionsCommunicator pushOptionsCommunicator) {
        this.pushOptionsCommunicator = pushOptionsCommunicator;
    }

    @Override
    public void start() {
        // Stored statically before launch so the new activity can pick it up; calling start again
        // replaces the previous listener.
        PushSettingsActivity.Companion.setOnPageListener(onPageListener);
        context.startActivity(PushSettingsActivity.getIntent(context, context.getString(R.string.ds_shape_dk_pam_push_settings),
                pushOptions, pushOptionsCommunicator));
    }

    //builder
    public static class Builder extends ActivityLaunchProfileAction.Builder<PushSettingsProfileAction, Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public PushSettingsProfileAction createObject() {
            return new PushSettingsProfileAction();
        }
    }
}
