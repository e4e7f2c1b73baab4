/*
 * Hosts a WebView inside a FrameLayout and drives it with a LoginWebViewClient for the login page.
 * The url comes from provider settings that PAM resolves through a callback: the create-account
 * url, or the login or quick-login url depending on pincodeSetup. The first
 * setLoginUrl(WebEndPoint) configures the view and loads the url, and later calls go through
 * reloadUrl, which swaps in a fresh client and copies the stored flags and listeners onto it. Each
 * setter records its value on this view as well as on the current client, so it survives that
 * swap. Page JavaScript reaches the client through a bridge named "Android", and file chooser
 * requests are sent out as an activity result request.
 */
package ds.shape.dk.pam.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.ProviderResolver;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.WebEndPoint;

/**
 * A web view wrapper for the login web page.
 * Used to wrap the web page logic by initializing and using a custom {@link LoginWebViewClient}
 */
public class LoginWebView extends FrameLayout {
	private static final String KEY_LOGIN_FAILED_ATTEMPTS = "LOGIN_FAILED_ATTEMPTS";
	/**
	 * The file chooser is started with this request code; the chosen uris for it are to be passed
	 * to uploadDocuments, which completes the page's pending callback.
	 */
	public static final int PICKFILE_REQUEST_CODE = 123;

	private WebView webView;
	/**
	 * Created eagerly so the status getters and setters work before any url is loaded; reloadUrl
	 * replaces it.
	 */
	private LoginWebViewClient loginWebViewClient = new LoginWebViewClient();
	/**
	 * Set as soon as the provider lookup is requested, so a second setLoginUrl(WebEndPoint) made
	 * while the lookup is still pending already goes to reloadUrl.
	 */
	private boolean initialized = false;
	private LoginWebViewClient.PageFinishListener pageFinishListener;
	private LoginWebViewClient.Listener listener;
	private LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour;
	private boolean pincodeSetup = false;
	private boolean isBackgroundLogin = false;
	private boolean isInjectedWebView = false;
	/**
	 * Callback from the latest file chooser request; each new request overwrites it.
	 */
	private ValueCallback<Uri[]> currentFilePathCallback;

	public LoginWebView(Context context) {
		super(context);
		initialize();
	}

	public LoginWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	private void initialize() {
		webView = new WebView(getContext());
		addView(webView);

	}

	public boolean isInjectedWebView(){
		return isInjectedWebView;
	}

	/**
	 * Reads the current client, so after reloadUrl this reports false until the new client marks
	 * its page as loaded.
	 */
	public boolean isLoaded(){
		return loginWebViewClient.loaded;
	}

	public boolean isShowingError(){
		return loginWebViewClient.hiddenLoginErrorOccurred;
	}

	public boolean isTimedOut(){
		return loginWebViewClient.timedOut;
	}

	/**
	 * Builds a new client, so its state such as loaded, error and timeout starts fresh, then
	 * copies the stored flags and any non-null listeners onto it. The url is always the login or
	 * quick-login one, so a reload after a create-account start loads the login page. The chrome
	 * client installed by setLoginUrl(String) stays on the web view.
	 */
	public void reloadUrl(){
			loginWebViewClient = new LoginWebViewClient();
			loginWebViewClient.setInjectedWebView(isInjectedWebView);
			loginWebViewClient.setIsBackgroundLogin(isBackgroundLogin);
			if (pageFinishListener != null){
				loginWebViewClient.setPageFinishListener(pageFinishListener);
			}
			if (listener != null){
				loginWebViewClient.setListener(listener);
			}
			if (loginCallbackBehaviour != null){
				loginWebViewClient.setLoginCallbackBehaviour(loginCallbackBehaviour);
			}
		loginWebViewClient.loaded = false;
			webView.setWebViewClient(loginWebViewClient);

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setAppCacheEnabled(false);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.addJavascriptInterface(new LoginEventListener(), "Android");
			PAM.getProviderSettings(new ProviderResolver.ProviderListener() {
				@Override
				public void onProvider(ProviderResolver.ProviderSettings providerSettings) {
					webView.addJavascriptInterface(new LoginEventListener(), "Android");
					String url;
					if (!pincodeSetup){
						url = providerSettings.webEndPointUrls.getLoginUrlWithUserFingerprints();
					} else {
						url = providerSettings.webEndPointUrls.getQuickLoginUrlWithUserFingerprints();
					}
					loginWebViewClient.setUrl(url);
					webView.loadUrl(url);
					webView.reload();
				}
			});


	}

	@TargetApi(19)
	public void setHiddenLogin(final LoginData loginData) {
		loginWebViewClient.setHiddenLogin(webView, loginData);
	}


	/**
	 * Stored on this view so that reloadUrl can copy it to the replacement client.
	 */
	public void setInjectedWebView(boolean injectedWebView) {
		isInjectedWebView = injectedWebView;
		if (loginWebViewClient != null){
			loginWebViewClient.setInjectedWebView(isInjectedWebView);
		}
	}

	public void setIsBackgroundLogin(boolean isBackgroundLogin) {
		this.isBackgroundLogin = isBackgroundLogin;
		if (loginWebViewClient != null){
			loginWebViewClient.setIsBackgroundLogin(isBackgroundLogin);
		}
	}

	public void setListener(LoginWebViewClient.Listener listener) {
		this.listener = listener;

		if (loginWebViewClient != null){
			loginWebViewClient.setListener(listener);
		}
	}
	
	public void setLoginCallbackBehaviour(LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour) {
		this.loginCallbackBehaviour = loginCallbackBehaviour;

		if (loginWebViewClient != null) {
			loginWebViewClient.setLoginCallbackBehaviour(loginCallbackBehaviour);
		}
	}

	/**
	 * Loads the url for the given end point on first use; later calls reload the login page.
	 *
	 * @param endPoint the end point whose url is loaded.
	 */
	public void setLoginUrl(WebEndPoint endPoint) {
		if (!initialized) {
			initialized = true;
			PAM.getProviderSettings(new ProviderResolver.ProviderListener() {
				@Override
				public void onProvider(ProviderResolver.ProviderSettings providerSettings) {
					String url;
					// Only createAccount picks a different url; every other end point uses the
					// login or quick-login url chosen by pincodeSetup.
					switch (endPoint){
						case createAccount:
							url = providerSettings.webEndPointUrls.createAccountUrl;
							break;
						default:
							if (!pincodeSetup){
								url = providerSettings.webEndPointUrls.getLoginUrlWithUserFingerprints();
							} else {
								url = providerSettings.webEndPointUrls.getQuickLoginUrlWithUserFingerprints();
							}
							break;
					}

					// The String overload also installs the chrome client that handles file
					// uploads.
					setLoginUrl(url);
				}
			});

		} else {
			reloadUrl();
		}
	}

	/**
	 * Methods the page calls as window.Android; each forwards to whatever client is current when
	 * the call arrives. WebView runs these calls off the UI thread.
	 */
	public class LoginEventListener {
		@JavascriptInterface
		public void onFormEvent(String event, String data) {
			loginWebViewClient.onFormEvent(event, data);
		}

		@JavascriptInterface
		public void onQuickLoginEvent(String event) {
			loginWebViewClient.onQuickLoginEvent(event);
		}

	}

	public void setPageFinishedListener(LoginWebViewClient.PageFinishListener pageFinishListener) {
		this.pageFinishListener = pageFinishListener;
		if (loginWebViewClient != null){
			loginWebViewClient.setPageFinishListener(pageFinishListener);
		}
	}

	/**
	 * Only affects the next url choice; it does not reload the page.
	 */
	public void setPincodeSetup(boolean pincodeSetup) {
		this.pincodeSetup = pincodeSetup;
	}

	/**
	 * Does nothing when no file chooser request is pending.
	 */
	public void uploadDocuments(final Uri[] documents) {
		if (currentFilePathCallback != null) {
			currentFilePathCallback.onReceiveValue(documents);
		}
	}

	/**
	 * Configures the web view and loads the given url.
	 *
	 * @param url the url to load.
	 */
	public void setLoginUrl(String url) {
		// Resets loaded so that isLoaded reports false until the new page finishes.
		loginWebViewClient.loaded = false;
		webView.setWebViewClient(loginWebViewClient);
				webView.setWebChromeClient(new WebChromeClient(){
					@Override
					public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
						Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
						getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
						getContentIntent.setType("*/*");
						String chooserTitle = getContext().getString(R.string.ds_shape_dk_pam_choose_file);
						Intent intent = Intent.createChooser(getContentIntent, chooserTitle);

						((Activity)webView.getContext()).startActivityForResult(intent, PICKFILE_REQUEST_CODE);

						// Kept until the activity result arrives and uploadDocuments delivers the
						// chosen files.
						currentFilePathCallback = filePathCallback;
						return true;
					}

				});

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setAppCacheEnabled(false);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.addJavascriptInterface(new LoginEventListener(), "Android");
			loginWebViewClient.setUrl(url);
			webView.loadUrl(url);

	}
}
