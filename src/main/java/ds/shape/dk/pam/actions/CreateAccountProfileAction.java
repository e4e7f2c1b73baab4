/*
 * Opens the account-creation page and picks the screen by whether a web-login listener was
 * supplied. With one, it launches LoginActivity so the login callback and callback behaviour are
 * used; without one, it opens a plain WebViewActivity. Both screens get the endpoint's localized
 * title and the finished listener.
 */
package ds.shape.dk.pam.actions;

import android.content.Context;

import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener;
import ds.shape.dk.pam.login.LoginActivity;
import ds.shape.dk.pam.login.LoginWebViewClient;
import ds.shape.dk.pam.ui.WebViewActivity;

public class CreateAccountProfileAction extends ActivityLaunchProfileAction {
    private OnWebLoginFinishedListener onWebLoginFinishedListener = null;
    private LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour = LoginWebViewClient.LoginCallbackBehaviour.Default;

    @Override
    public void start() {
        WebEndPoint endPoint = WebEndPoint.createAccount;
        String title = endPoint.getTitle(context.getResources());

        // The two Builder constructors decide this branch: only the one taking a web-login
        // listener can make it non-null, though a null argument there also leads to the web view.
        if (onWebLoginFinishedListener != null) {
            context.startActivity(LoginActivity.getIntent(context, title, endPoint, onWebLoginFinishedListener, onActionFinishedListener, false, false, false, loginCallbackBehaviour));
        } else {
            context.startActivity(WebViewActivity.getIntent(context, endPoint, title, null, onActionFinishedListener));
        }
    }

    public static class Builder extends ActivityLaunchProfileAction.Builder<CreateAccountProfileAction, CreateAccountProfileAction.Builder> {

        public Builder(Context context, OnWebLoginFinishedListener onWebLoginFinishedListener) {
            super(context);
            object.onWebLoginFinishedListener = onWebLoginFinishedListener;
        }

        public Builder(Context context) {
            super(context);
        }

        /**
         * This setting is only read on the LoginActivity path; with no web-login listener it has
         * no effect.
         */
        public CreateAccountProfileAction.Builder setLoginCallbackBehaviour(LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour) {
            object.loginCallbackBehaviour = loginCallbackBehaviour;
            return thisObject;
        }

        @Override
        public CreateAccountProfileAction.Builder thisObject() {
            return this;
        }

        @Override
        public CreateAccountProfileAction createObject() {
            return new CreateAccountProfileAction();
        }
    }
}
