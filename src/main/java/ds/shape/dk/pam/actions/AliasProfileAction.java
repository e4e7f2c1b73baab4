/*
 * Opens the alias web page, whose path already carries the alias fragment, in WebViewActivity. The
 * title is read from the endpoint's string resource and the finished listener is passed along. Its
 * Builder only supplies the context and creates the instance.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.ui.WebViewActivity;

public class AliasProfileAction extends ActivityLaunchProfileAction {
    @Override
    public void start() {
        WebEndPoint endPoint = WebEndPoint.alias;

        // This needs a non-null context, which the Builder sets from its constructor argument.
        String title = endPoint.getTitle(context.getResources());

        context.startActivity(WebViewActivity.getIntent(context, endPoint, title, null, onActionFinishedListener));
    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<AliasProfileAction, AliasProfileAction.Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AliasProfileAction.Builder thisObject() {
            return this;
        }

        @Override
        public AliasProfileAction createObject() {
            return new AliasProfileAction();
        }
    }
}
