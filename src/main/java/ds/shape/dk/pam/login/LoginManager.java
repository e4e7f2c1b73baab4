/*
 * Owns one LoginStateMachine and forwards start, MitID and stop calls to it. The machine is built
 * either by initialize, from views and listeners the caller supplies, or by startBackground, which
 * makes its own hidden LoginWebView, shares it through ValuePassSingleton and starts the machine
 * at once. start, startMitIDFlow and stop do nothing until one of those two has run. In background
 * mode, when the machine asks to show the web page, LoginActivity is launched once after the
 * shared view is marked as injected; a reset drops the shared view and launches LoginActivity
 * again.
 */
package ds.shape.dk.pam.login;

import android.app.Activity;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.actions.QuickLoginProfileAction;
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener;
import ds.shape.dk.pam.actions.user.AppConsentRepository;
import ds.shape.dk.pam.configuration.Configuration;
import ds.shape.dk.pam.ui.AppConsentDialog;

public class LoginManager {

	private LoginStateMachine loginStateMachine;

	/**
	 * Only startBackground hands this to the state machine; initialize does not pass it on.
	 */
	private boolean isStartUpAutoLogin = false;

	public LoginManager(boolean isStartUpAutoLogin) {
		this.isStartUpAutoLogin  = isStartUpAutoLogin;
	}

	public LoginManager() {

	}

	/**
	 * Reads the shared view without removing it, so it stays available; if none is stored, for
	 * example after resetLogin removed it, nothing happens.
	 */
	private void setWebViewInjected(){
		// 1286581763 is the key under which the background login web view is shared
		LoginWebView loginWebView = (LoginWebView)ValuePassSingleton.getInstance().getValueWithoutRemoving(1286581763);
		if (loginWebView != null){
			loginWebView.setInjectedWebView(true);
		}
	}

	public void initialize(Activity activity,
	                       LoginWebView loginWebView,
	                       OnActionFinishedListener onActionFinishedListener,
	                       OnWebLoginFinishedListener onWebLoginFinishedListener,
	                       QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider,
	                       LoginStateMachine.LoginViewInterface loginViewInterface,
	                       AppConsentDialog appConsentDialog,
	                       LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour,
	                       WebEndPoint webEndPoint) {

		// Replaces any machine created earlier, including one built by startBackground.
		loginStateMachine = new LoginStateMachine(activity,
				loginWebView,
				onActionFinishedListener,
				onWebLoginFinishedListener,
				rootDetectionProvider,
				loginViewInterface,
				appConsentDialog,
				loginCallbackBehaviour,
				webEndPoint);
	}

	public void start(final boolean pinSetupFromDashboard,
					 final String username,
					 final String password,
					 final boolean backgroundLogin,
					 final boolean disableQuickPin,
					 final boolean disableHiddenLogin) {

		// Calls made before initialize or startBackground are silently ignored.
		if (loginStateMachine != null) {
			loginStateMachine.start(pinSetupFromDashboard,
					username, password, backgroundLogin,
					disableQuickPin, disableHiddenLogin);
		}
	}

	public void startBackground(final Activity activity,
								final OnWebLoginFinishedListener onWebLoginFinishedListener,
								final OnActionFinishedListener onActionFinishedListener,
								final QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider,
								final LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour,
								WebEndPoint webEndPoint){

		// Marked for background login and PIN setup, so when LoginWebView picks a url it takes the
		// quick-login url rather than the plain login url.
		final LoginWebView loginWebView = new LoginWebView(activity);

		loginWebView.setIsBackgroundLogin(true);
		loginWebView.setPincodeSetup(true);
		// Stored before the machine starts so that setWebViewInjected, run from showWeb, finds
		// this view under the same key.
		ValuePassSingleton.getInstance().putValue(1286581763, loginWebView);


		LoginStateMachine.LoginViewInterface loginViewInterface = new LoginStateMachine.LoginViewInterface() {
			// Per-instance guard: however often the machine calls showWeb, this background start
			// launches LoginActivity once.
			private boolean webViewHasBeenStarted = false;

			@Override
			public void showLoading() {
			}

			@Override
			public void showWeb() {
				if (!webViewHasBeenStarted) {
					setWebViewInjected();
					webViewHasBeenStarted = true;
					activity.startActivity(LoginActivity.getIntent(activity,
							onWebLoginFinishedListener,
							onActionFinishedListener,
							false,
							rootDetectionProvider,
							null,
							null,
							false,
							true,
							loginCallbackBehaviour,
							true));
				}
			}

			@Override
			public void resetLogin() {
				// Removes the shared view before relaunching. This launch differs from the one in
				// showWeb only in its final argument being false, and it is not guarded by the
				// flag, so every reset starts a new activity.
				ValuePassSingleton.getInstance().removeValue(1286581763);
				activity.startActivity(LoginActivity.getIntent(activity,
						onWebLoginFinishedListener,
						onActionFinishedListener,
						false,
						rootDetectionProvider,
						null,
						null,
						false,
						true,
						loginCallbackBehaviour,
						false));
			}
		};

		// The consent repository's base url depends on whether PAM is using the test
		// configuration.
		AppConsentRepository appConsentRepository = new AppConsentRepository(activity, Configuration.getBaseUrl(PAM.isUsingTestConfiguration()));
		final AppConsentDialog appConsentDialog = new AppConsentDialog(activity, appConsentRepository);

		// Wraps the caller's listener so the account store's logging-in flag is cleared first; a
		// null caller listener is tolerated.
		loginStateMachine = new LoginStateMachine(activity, loginWebView, new OnActionFinishedListener() {
			@Override
			public void onFinish() {
				AccountKit.getInstance().getAccountStore().setUserLoggingIn(false);
				if (onActionFinishedListener != null) {
					onActionFinishedListener.onFinish();
				}
			}
		},
				onWebLoginFinishedListener,
				rootDetectionProvider,
				loginViewInterface,
				appConsentDialog,
				loginCallbackBehaviour,
				webEndPoint);

		loginStateMachine.setIsStartUpAutoLogin(isStartUpAutoLogin);
		// A background start takes the PIN-setup finish path and logs in in the background, with
		// no username or password given.
		loginStateMachine.start(true, null, null, true, false, false);
	}


	/**
	 * Ignored until a state machine exists.
	 */
	public void startMitIDFlow(final boolean pinSetupFromDashboard, final boolean backgroundLogin, final String customLoginUrl) {
		if (loginStateMachine != null) {
			loginStateMachine.startMitIDFlow(pinSetupFromDashboard, backgroundLogin, customLoginUrl);
		}
	}

	public void stop(){
		if (loginStateMachine != null) {
			loginStateMachine.stop();
		}
	}
}
