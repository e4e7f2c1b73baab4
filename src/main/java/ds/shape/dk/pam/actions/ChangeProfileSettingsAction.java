/*
 * Opens ChangeProfileSettingsActivity on either the email or the phone profile endpoint, with a
 * title given by the caller and the finished listener. The Builder takes the page at construction
 * and can optionally set a title.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.ChangeProfileSettingsActivity;

public class ChangeProfileSettingsAction extends ActivityLaunchProfileAction {
    private Page page;
    private String title;

    @Override
    public void start() {
        // Any page other than EMAIL, including null, selects the phone endpoint.
        WebEndPoint endPoint = (page == Page.EMAIL) ? WebEndPoint.editProfileEmail : WebEndPoint.editProfilePhone;
        // The title is passed as stored and stays null when setTitle was never called; no resource
        // lookup is done here.
        context.startActivity(ChangeProfileSettingsActivity.getIntent(context, endPoint, title, onActionFinishedListener));
    }

    public enum Page {
        EMAIL, PHONE
    }

    private ChangeProfileSettingsAction() {
    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<ChangeProfileSettingsAction, ChangeProfileSettingsAction.Builder> {
        public Builder(Context context, Page page) {
            super(context);
            object.page = page;
        }

        public Builder setTitle(String title) {
            object.title = title;
            return thisObject;
        }

        @Override
        public ChangeProfileSettingsAction.Builder thisObject() {
            return this;
        }

        @Override
        public ChangeProfileSettingsAction createObject() {
            return new ChangeProfileSettingsAction();
        }
    }
}
