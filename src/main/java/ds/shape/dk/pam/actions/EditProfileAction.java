/*
 * Opens a single web view screen for the profile editing endpoint, titled from the app resources,
 * and passes the finish listener.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.WebViewActivity;

public class EditProfileAction extends ActivityLaunchProfileAction{

    @Override
    public void start() {
        final WebEndPoint endPoint = WebEndPoint.editProfile;
        final String title = endPoint.getTitle(context.getResources());
        // Same launch as the other single-page actions; only the endpoint differs.
        context.startActivity(WebViewActivity.getIntent(context, endPoint, title, null, onActionFinishedListener));
    }

    //builder
    public static class Builder extends ActivityLaunchProfileAction.Builder<EditProfileAction, Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public EditProfileAction createObject() {
            return new EditProfileAction();
        }
    }
}
