/*
 * Builds launch intents for three modes, and onCreate picks one of them: a browser callback
 * relaunch that forwards its URI and closes, a MitID ticket run that hands its result back by
 * setResult, or a full login driven by LoginManager inside a LoginWebView. Listeners cannot go
 * into an intent, so they are parked in ValuePassSingleton under a key that the intent carries,
 * and onDestroy removes them once the activity is finishing. MitID returns arrive through
 * onNewIntent or onActivityResult, and both lead to onMitIdReturn. The web view stays hidden
 * behind the progress view until LoginManager calls showWeb through loginViewInterface.
 */
package ds.shape.dk.pam.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.R;
import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.actions.QuickLoginProfileAction;
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener;
import ds.shape.dk.pam.actions.user.AppConsentRepository;
import ds.shape.dk.pam.configuration.Configuration;
import ds.shape.dk.pam.mitid.MitIdData;
import ds.shape.dk.pam.mitid.PAMTicket;
import ds.shape.dk.pam.mitid.PAMTicketKtKt;
import ds.shape.dk.pam.mitid.PAMTicketStatus;
import ds.shape.dk.pam.mitid.TicketType;
import ds.shape.dk.pam.ui.AppConsentDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows the login page and runs the login flow (hidden login with saved credentials, web login,
 * PIN setup, MitID) through a {@link LoginManager}. It also runs a MitID ticket for a host that
 * started it for result with a {@link TicketType}, and returns the {@link MitIdData}.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String EXTRA_LISTENERS_KEY = "ds.shape.dk.pam.login.LISTENERS_KEY";
    private static final String EXTRA_TITLE = "ds.shape.dk.pam.login.TITLE";
    private static final String EXTRA_END_POINT = "ds.shape.dk.pam.login.END_POINT";
    private static final String EXTRA_PIN_SETUP = "ds.shape.dk.pam.login.PIN_SETUP";
    private static final String EXTRA_USERNAME = "ds.shape.dk.pam.login.USERNAME";
    private static final String EXTRA_PASSWORD = "ds.shape.dk.pam.login.PASSWORD";
    private static final String EXTRA_DISABLE_QUICK_PIN = "ds.shape.dk.pam.login.DISABLE_QUICK_PIN";
    private static final String EXTRA_DISABLE_HIDDEN_LOGIN = "ds.shape.dk.pam.login.DISABLE_HIDDEN_LOGIN";
    private static final String EXTRA_LOGIN_CALLBACK_BEHAVIOUR = "ds.shape.dk.pam.login.LOGIN_CALLBACK_BEHAVIOUR";
    private static final String EXTRA_USE_INJECTED_WEB_VIEW = "ds.shape.dk.pam.login.USE_INJECTED_WEB_VIEW";
    /**
     * These two extras are set only by the ticket getIntent. A ticket type present in the intent
     * sends onCreate into the ticket branch before it looks for listeners.
     */
    private static final String EXTRA_TICKET_TYPE = "ds.shape.dk.pam.login.TICKET_TYPE";
    private static final String EXTRA_APP_LINK = "ds.shape.dk.pam.login.APP_LINK";

    /**
     * The key under which LoginManager shares the background login web view.
     */
    private static final int INJECTED_WEB_VIEW_KEY = 1286581763;

    /**
     * Listeners are not Parcelable, so they wait in ValuePassSingleton under a key the intent
     * carries, until the activity finishes.
     */
    private static final AtomicInteger nextListenersKey = new AtomicInteger(-1_000_000);

    /**
     * Stays null in ticket and relaunch instances, because onCreate returns before it is set.
     * onActivityResult and onDestroy check for that case.
     */
    LoginWebView loaderWebView;

    /**
     * Null outside the login branch of onCreate. onBackPressed, onMitIdReturn and onDestroy test
     * for null before they use it.
     */
    private LoginManager loginManager;
    private View loginContainer;
    private View progressView;
    /**
     * Stays 0 unless the login branch reads it from the intent. Keys from loginIntent are
     * negative, so 0 matches none of them.
     */
    private int listenersKey;
    private boolean pinSetup;
    /**
     * Set by the ticket branch. It makes onMitIdReturn return the data to the host instead of
     * going on with a login.
     */
    private boolean ticketFlow;
    /**
     * Only finishLogin sets this. It tells onDestroy that the login ended normally, so the manager
     * is not stopped a second time.
     */
    private boolean finishing;

    /**
     * Opens the login page of endPoint (for example account creation, which ends in a login).
     */
    public static Intent getIntent(Context context, String title, WebEndPoint endPoint,
                                   OnWebLoginFinishedListener onWebLoginFinishedListener,
                                   OnActionFinishedListener onActionFinishedListener,
                                   boolean pinSetup, boolean disableQuickPin, boolean disableHiddenLogin,
                                   LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour) {
        // This variant passes no root detection provider and no credentials, and it never uses the
        // injected web view. The title and the chosen endpoint are added afterwards, because
        // loginIntent does not set them.
        Intent intent = loginIntent(context, onWebLoginFinishedListener, onActionFinishedListener, pinSetup, null,
                null, null, disableQuickPin, disableHiddenLogin, loginCallbackBehaviour, false);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_END_POINT, endPoint);
        return intent;
    }

    /**
     * Opens the login page. With username and password (a test user) it logs in hidden first.
     */
    public static Intent getIntent(Context context,
                                   OnWebLoginFinishedListener onWebLoginFinishedListener,
                                   OnActionFinishedListener onActionFinishedListener,
                                   boolean pinSetup,
                                   QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider,
                                   String username, String password,
                                   boolean disableQuickPin, boolean disableHiddenLogin,
                                   LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour) {
        // Delegates with useInjectedWebView set to false.
        return getIntent(context, onWebLoginFinishedListener, onActionFinishedListener, pinSetup, rootDetectionProvider,
                username, password, disableQuickPin, disableHiddenLogin, loginCallbackBehaviour, false);
    }

    /**
     * As above; with useInjectedWebView it shows the background login's web view, shared by
     * LoginManager, instead of a new one.
     */
    public static Intent getIntent(Context context,
                                   OnWebLoginFinishedListener onWebLoginFinishedListener,
                                   OnActionFinishedListener onActionFinishedListener,
                                   boolean pinSetup,
                                   QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider,
                                   String username, String password,
                                   boolean disableQuickPin, boolean disableHiddenLogin,
                                   LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour,
                                   boolean useInjectedWebView) {
        Intent intent = loginIntent(context, onWebLoginFinishedListener, onActionFinishedListener, pinSetup,
                rootDetectionProvider, username, password, disableQuickPin, disableHiddenLogin, loginCallbackBehaviour,
                useInjectedWebView);
        // Always the login endpoint. Only the first getIntent lets a caller choose a different
        // one.
        intent.putExtra(EXTRA_END_POINT, WebEndPoint.login);
        return intent;
    }

    /**
     * Runs the MitID ticket of appLink. Started for result, it returns the MitID data under
     * {@link PAMTicketKtKt#MITID_DATA}.
     */
    public static Intent getIntent(Context context, TicketType ticketType, String appLink) {
        // No listeners key is stored, because a ticket run reports only through setResult. Without
        // the key, ValuePassSingleton gets no entry for this launch.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_TICKET_TYPE, ticketType);
        intent.putExtra(EXTRA_APP_LINK, appLink);
        return intent;
    }

    private static Intent loginIntent(Context context,
                                      OnWebLoginFinishedListener onWebLoginFinishedListener,
                                      OnActionFinishedListener onActionFinishedListener,
                                      boolean pinSetup,
                                      QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider,
                                      String username, String password,
                                      boolean disableQuickPin, boolean disableHiddenLogin,
                                      LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour,
                                      boolean useInjectedWebView) {
        // Keys count down from -1,000,000, so consecutive calls get -1000000, then -1000001, and
        // so on. getAndDecrement is atomic, so two concurrent callers never receive the same key.
        // While a key is negative it cannot equal the default 0 or the positive
        // INJECTED_WEB_VIEW_KEY.
        int key = nextListenersKey.getAndDecrement();
        ValuePassSingleton.getInstance().putValue(key,
                new Listeners(onWebLoginFinishedListener, onActionFinishedListener, rootDetectionProvider));
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_LISTENERS_KEY, key);
        intent.putExtra(EXTRA_PIN_SETUP, pinSetup);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_DISABLE_QUICK_PIN, disableQuickPin);
        intent.putExtra(EXTRA_DISABLE_HIDDEN_LOGIN, disableHiddenLogin);
        intent.putExtra(EXTRA_LOGIN_CALLBACK_BEHAVIOUR, loginCallbackBehaviour);
        intent.putExtra(EXTRA_USE_INJECTED_WEB_VIEW, useInjectedWebView);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views are needed before any branch can call showLoading.
        setContentView(R.layout.ds_shape_dk_pam_activity_login);
        loginContainer = findViewById(R.id.ds_shape_dk_pam_login_container);
        progressView = findViewById(R.id.ds_shape_dk_pam_login_progress);

        Intent intent = getIntent();
        if (intent.getData() != null && !intent.hasExtra(EXTRA_LISTENERS_KEY)) {
            // The browser came back through the callback scheme into a new activity: the login that opened the
            // browser takes the MitID data in onNewIntent, and this activity and the browser above that login
            // close. An intent handed on already finds no login waiting.
            finish();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
                // CLEAR_TOP combined with SINGLE_TOP makes an existing LoginActivity in the task
                // receive this data through onNewIntent instead of being recreated. It also closes
                // the activities stacked above that instance.
                startActivity(new Intent(this, LoginActivity.class).setData(intent.getData())
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
            // Stops the rest of onCreate from running on an instance that is already finishing.
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }

        // Ticket intents carry no listeners key. This branch must return before the listeners
        // lookup, which would otherwise find nothing and finish the activity.
        TicketType ticketType = (TicketType) intent.getSerializableExtra(EXTRA_TICKET_TYPE);
        if (ticketType != null) {
            ticketFlow = true;
            showLoading();
            // A recreated activity has saved state and does not start the ticket again. It keeps
            // showing the loading view and waits for the return.
            if (savedInstanceState == null) {
                startTicket(intent.getStringExtra(EXTRA_APP_LINK));
            }
            return;
        }

        listenersKey = intent.getIntExtra(EXTRA_LISTENERS_KEY, 0);
        // The value is read without removing it, so an instance recreated after a configuration
        // change finds the same listeners again.
        Listeners listeners = (Listeners) ValuePassSingleton.getInstance().getValueWithoutRemoving(listenersKey);
        if (listeners == null) {
            // The listeners are gone (the process was restarted), so there is no one to log in for.
            finish();
            return;
        }
        pinSetup = intent.getBooleanExtra(EXTRA_PIN_SETUP, false);

        loaderWebView = null;
        if (intent.getBooleanExtra(EXTRA_USE_INJECTED_WEB_VIEW, false)) {
            // This can be null if LoginManager has shared no view under that key. In that case a
            // new LoginWebView is created below.
            loaderWebView = (LoginWebView) ValuePassSingleton.getInstance().getValueWithoutRemoving(INJECTED_WEB_VIEW_KEY);
        }
        // A shared web view may still be attached to an earlier parent. A View can have only one
        // parent, and addView throws if the child already has one, so the view is detached first.
        if (loaderWebView == null) {
            loaderWebView = new LoginWebView(this);
        } else if (loaderWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loaderWebView.getParent()).removeView(loaderWebView);
        }
        if (pinSetup) {
            // The PIN set-up logs in on the quick-login page.
            loaderWebView.setPincodeSetup(true);
        }
        ((ViewGroup) loginContainer).addView(loaderWebView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final OnActionFinishedListener onActionFinishedListener = listeners.onActionFinishedListener;
        // Wraps the caller's listener. It clears the account store's logging-in flag, notifies the
        // caller if there is one, then marks finishing and closes this activity.
        OnActionFinishedListener finishLogin = new OnActionFinishedListener() {
            @Override
            public void onFinish() {
                AccountKit.getInstance().getAccountStore().setUserLoggingIn(false);
                if (onActionFinishedListener != null) {
                    onActionFinishedListener.onFinish();
                }
                // Set before finish so that onDestroy, which runs afterwards, sees a login that
                // completed.
                finishing = true;
                finish();
            }
        };

        LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour =
                (LoginWebViewClient.LoginCallbackBehaviour) intent.getSerializableExtra(EXTRA_LOGIN_CALLBACK_BEHAVIOUR);
        // The first getIntent can pass a null behaviour through unchanged. Default is used in that
        // case.
        if (loginCallbackBehaviour == null) {
            loginCallbackBehaviour = LoginWebViewClient.LoginCallbackBehaviour.Default;
        }
        // A null endpoint from the first getIntent falls back to the login page, the same as the
        // other variants.
        WebEndPoint endPoint = (WebEndPoint) intent.getSerializableExtra(EXTRA_END_POINT);
        if (endPoint == null) {
            endPoint = WebEndPoint.login;
        }

        // The consent repository points at the test or production base URL, depending on
        // PAM.isUsingTestConfiguration.
        AppConsentRepository appConsentRepository = new AppConsentRepository(this, Configuration.getBaseUrl(PAM.isUsingTestConfiguration()));
        loginManager = new LoginManager();
        // LoginManager receives finishLogin rather than the caller's listener. So a finished login
        // also clears the logging-in flag and closes this activity.
        loginManager.initialize(this,
                loaderWebView,
                finishLogin,
                listeners.onWebLoginFinishedListener,
                listeners.rootDetectionProvider,
                loginViewInterface,
                new AppConsentDialog(this, appConsentRepository),
                loginCallbackBehaviour,
                endPoint);

        // The login container stays invisible until loginViewInterface.showWeb is called.
        showLoading();
        // A geo-blocked user may be sent to the geo-block screen instead of the login page.
        PAM.getProviderSettings(new LoginActivityProviderListener(this));
    }

    /**
     * Starts the login flow in webView, as the intent asks.
     */
    void continueLoginFlow(LoginWebView webView) {
        // Reads the same extras that onCreate read. It relies on onCreate having taken the login
        // branch, so that loginManager and pinSetup are set.
        Intent intent = getIntent();
        boolean disableHiddenLogin = intent.getBooleanExtra(EXTRA_DISABLE_HIDDEN_LOGIN, false);
        if (disableHiddenLogin && !webView.isInjectedWebView()) {
            // Without hidden login the flow shows the page the web view holds, so a new web view
            // loads the login page first.
            WebEndPoint endPoint = (WebEndPoint) intent.getSerializableExtra(EXTRA_END_POINT);
            // Uses the same fallback to the login endpoint as onCreate.
            webView.setLoginUrl(endPoint != null ? endPoint : WebEndPoint.login);
        }
        // The username and password are null unless the caller passed them. For example, a test
        // user's credentials reach LoginManager here for the hidden login.
        loginManager.start(pinSetup,
                intent.getStringExtra(EXTRA_USERNAME),
                intent.getStringExtra(EXTRA_PASSWORD),
                false,
                intent.getBooleanExtra(EXTRA_DISABLE_QUICK_PIN, false),
                disableHiddenLogin);
    }

    /**
     * Shows the geo-block screen and ends the login.
     */
    void navigateToGeoBlockScreen() {
        // The geo-block screen is opened first, and then the running login is stopped. This method
        // itself does not finish the activity.
        startActivity(new Intent(this, GeoBlockedUserActivity.class));
        loginManager.stop();
    }

    private void startTicket(String appLink) {
        // A null appLink counts as not started, and so does a false result from
        // shouldInvokeMitIDFlow. Either way the host gets RESULT_CANCELED immediately.
        boolean started = appLink != null && PAMTicket.Companion.shouldInvokeMitIDFlow(this, appLink,
                new Function2<PAMTicketStatus, TicketType, Unit>() {
                    @Override
                    public Unit invoke(PAMTicketStatus pamTicketStatus, TicketType ticketType) {
                        // Only TICKET_FAILURE ends the activity from here. Any other status leaves
                        // it waiting for the browser's return. runOnUiThread moves setResult and
                        // finish onto the main thread, whichever thread delivers the callback.
                        if (pamTicketStatus == PAMTicketStatus.TICKET_FAILURE) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            });
                        }
                        return Unit.INSTANCE;
                    }
                });
        if (!started) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The MitID browser flow came back with uri: a ticket flow returns its data to the host,
     * a login goes on with the MitID page.
     */
    private void onMitIdReturn(Uri uri) {
        // The same parse serves both outcomes. The ticket flow forwards the whole MitIdData, while
        // a login uses only its URL.
        MitIdData mitIdData = PAMTicket.Companion.parseMitIdData(this, uri);
        if (ticketFlow) {
            setResult(RESULT_OK, new Intent().putExtra(PAMTicketKtKt.MITID_DATA, mitIdData));
            finish();
        } else if (loginManager != null) {
            // Relaunch instances finish in onCreate and have no manager. So only the login
            // instance that opened the browser reaches this call.
            loginManager.startMitIDFlow(pinSetup, false, mitIdData.getUrl());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Data arrives here when a callback relaunch reaches this single-top instance through
        // CLEAR_TOP. An intent without data is ignored.
        if (intent.getData() != null) {
            onMitIdReturn(intent.getData());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseResult turns the chooser's result into URIs, or null when the pick is cancelled,
        // and that value is handed to the web view as it is. Results for request 1201 that carry a
        // URI take the MitID path instead.
        if (requestCode == LoginWebView.PICKFILE_REQUEST_CODE && loaderWebView != null) {
            loaderWebView.uploadDocuments(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        } else if (requestCode == 1201 && data != null && data.getData() != null) {
            // Treated the same way as a callback that arrives through onNewIntent.
            onMitIdReturn(data.getData());
        }
    }

    @Override
    public void onBackPressed() {
        // While a login is running, back is handed to the manager. Only ticket and relaunch
        // instances, which have no manager, get the default back behaviour.
        if (loginManager != null) {
            loginManager.stop();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are released only on a real finish. A configuration change keeps them for the
        // recreated instance, which reads them again under the same key.
        if (isFinishing()) {
            // A login that ended through finishLogin already has finishing set, so it is not
            // stopped again.
            if (loginManager != null && !finishing) {
                loginManager.stop();
            }
            ValuePassSingleton.getInstance().removeValue(listenersKey);
        }
        // The view is detached on every destroy. This lets a shared injected web view be added to
        // another parent later.
        if (loaderWebView != null && loaderWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loaderWebView.getParent()).removeView(loaderWebView);
        }
        super.onDestroy();
    }

    private void showLoading() {
        // INVISIBLE keeps the container laid out while it is hidden. The progress view is shown
        // over it.
        loginContainer.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Created when the activity is constructed, before onCreate, so it is ready to hand to
     * LoginManager.initialize.
     */
    private final LoginStateMachine.LoginViewInterface loginViewInterface = new LoginStateMachine.LoginViewInterface() {
        @Override
        public void showLoading() {
            LoginActivity.this.showLoading();
        }

        @Override
        public void showWeb() {
            // The progress view goes to GONE here, whereas showLoading only makes the container
            // INVISIBLE.
            loginContainer.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }

        /**
         * The PIN was not given: log in on the page the web view already holds.
         */
        @Override
        public void resetLogin() {
            // The credentials are dropped and hidden login is disabled, while quick PIN stays
            // allowed.
            loginManager.start(pinSetup, null, null, false, false, true);
        }
    };

    /**
     * The three callbacks of one login, stored as a single ValuePassSingleton entry. Any of them
     * may be null. onCreate null-checks onActionFinishedListener itself and passes the other two
     * to LoginManager as they are.
     */
    private static final class Listeners {
        final OnWebLoginFinishedListener onWebLoginFinishedListener;
        final OnActionFinishedListener onActionFinishedListener;
        final QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider;

        Listeners(OnWebLoginFinishedListener onWebLoginFinishedListener,
                  OnActionFinishedListener onActionFinishedListener,
                  QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider) {
            this.onWebLoginFinishedListener = onWebLoginFinishedListener;
            this.onActionFinishedListener = onActionFinishedListener;
            this.rootDetectionProvider = rootDetectionProvider;
        }
    }
}
