/*
 * Runs a login screen from its first attempt to its end. It first tries a hidden login, using
 * credentials unlocked from PIN-protected storage or passed in by the caller. If that is not
 * possible, it falls back to the visible web login page. When the web view reports success, it
 * hands the session data to a listener and then decides whether to offer saving the credentials
 * behind a PIN. Steps are chained through small callback objects (GotoHiddenLogin, GotoWebLogin,
 * GotoFinishLogin, GotoFailed, GotoFinished) built by factory methods, so the flags chosen in
 * start or startMitIDFlow travel with every later step. State is shared through one LoginWebView,
 * whose listener each step replaces, the pincodeManager field, and login counters kept in an
 * encrypted preference store.
 */
package ds.shape.dk.pam.login;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import ds.shape.dk.pam.AccountKit;
import ds.shape.dk.pam.AccountStore;
import ds.shape.dk.pam.PAM;
import ds.shape.dk.pam.UserData;
import ds.shape.dk.pam.WebEndPoint;
import ds.shape.dk.pam.actions.QuickLoginProfileAction;
import ds.shape.dk.pam.actions.listeners.LoginMetaData;
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener;
import ds.shape.dk.pam.actions.listeners.OnCompleteListener;
import ds.shape.dk.pam.actions.listeners.OnWebLoginFinishedListener;
import ds.shape.dk.pam.actions.user.AppConsentInterface;
import ds.shape.dk.pam.login.counter.LoginCounterManager;
import ds.shape.dk.pam.login.counter.MarketingPermissionLoginCounter;
import ds.shape.dk.pam.login.counter.QuickLoginPromptLoginCounter;
import ds.shape.dk.pam.login.marketingpermission.MarketingPermissionBottomSheetConfig;
import ds.shape.dk.pam.login.quickloginprompt.config.QuickLoginPromptConfig;
import ds.shape.dk.pam.login.quickloginprompt.data.QuickLoginSheetAction;
import ds.shape.dk.pam.mitid.PAMTicketStatus;
import ds.shape.dk.pam.mitid.TicketType;
import ds.shape.dk.pam.responsiblemessages.ResponsibleMessagesLoginState;
import ds.shape.dk.pam.ui.QuickLoginDialog;
import ds.shape.dk.pam.ui.marketingpermission.MarketingPermissionBottomSheetPresenter;
import ds.shape.dk.pam.ui.quickloginsheet.QuickLoginBottomSheet;
import ds.shape.dk.pam.utils.extensions.ActivityExtensionsKt;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

import kotlin.jvm.functions.Function0;

import app.pincode.EncryptedPreferenceStore;
import app.pincode.LoginManager2;
import app.pincode.LoginSaveTask;
import app.pincode.MainThreadExecutor;
import app.pincode.PinInputCallback;
import app.pincode.PinRequestTask;
import app.pincode.PinSaveCallback;
import app.pincode.PincodeStorage;
import app.pincode.ReadLoginRunnable;
import app.pincode.SaveLoginRunnable;

import kotlin.Unit;

/**
 * The public entry points are start and startMitIDFlow. stop cancels a pending PIN request and
 * reports completion. setIsStartUpAutoLogin only affects logins that complete after it is called.
 */
class LoginStateMachine {
    /**
     * Key in the "Login" shared preferences. reshowQuickPin sets it after a PIN lockout, and
     * shouldShowQuickPin reads and clears it, so saving with a PIN is offered once on a later
     * login.
     */
    private final String KEY_QUICK_PIN_RESHOW = "key_quick_pin_reshow";
    private LoginViewInterface viewInterface;
    private Activity activity;
    private LoginCounterManager loginCounterManager;
    /**
     * Created lazily by getPincodeManager and replaced by finishLogin for each finished login, so
     * it may be null before either runs. stop and the error dialogs' cancel handlers cancel
     * pending PIN input only on this field, not on the local managers built in
     * finishPincodeSetupLogin and initialLoading.
     */
    private LoginManager2<LoginData> pincodeManager;
    private LoginWebView loginWebView;
    private OnWebLoginFinishedListener onWebLoginFinishedListener;
    private Gson gson;
    private OnActionFinishedListener onActionFinishedListener;
    private EncryptedPreferenceStore loginCounterPreference;
    private Handler handler;
    private Runnable runnable;
    private QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider;
    private LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour;
    private final AppConsentInterface appConsentInterface;
    private final WebEndPoint endPoint;
    /**
     * Copied into every LoginMetaData built in login, so the listener can tell a startup
     * auto-login from other logins.
     */
    private boolean isStartUpAutoLogin = false;

    /**
     * Stores the collaborators and builds the LoginCounterManager, registering a counter only for
     * each feature that the PAM configuration enables. Both counters share the lazily built Gson
     * instance and the encrypted "login_counter" store.
     */
    public LoginStateMachine(Activity activity, LoginWebView loginWebView, OnActionFinishedListener onActionFinishedListener,
                             OnWebLoginFinishedListener onWebLoginFinishedListener,
                             QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider,
                             LoginViewInterface loginViewInterface, AppConsentInterface appConsentInterface,
                             LoginWebViewClient.LoginCallbackBehaviour loginCallbackBehaviour, WebEndPoint loginUrl) {
        this.activity = activity;
        this.loginWebView = loginWebView;
        this.onWebLoginFinishedListener = onWebLoginFinishedListener;
        this.onActionFinishedListener = onActionFinishedListener;
        this.rootDetectionProvider = rootDetectionProvider;
        this.viewInterface = loginViewInterface;
        this.appConsentInterface = appConsentInterface;
        this.loginCallbackBehaviour = loginCallbackBehaviour;
        this.endPoint = loginUrl;

        loginCounterManager = new LoginCounterManager();

        if (PAM.getInstance().getQuickLoginPromptConfig().isEnabled()) {
            // The quick-login counter also gets the activity's KeyguardManager and
            // BiometricManager, besides the shared Gson and store.
            loginCounterManager.addLoginCounter(new QuickLoginPromptLoginCounter(
                getGson(),
                getLoginCounterPreference(),
                (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE),
                androidx.biometric.BiometricManager.from(activity)
            ));
        }

        // Registered only for the Enabled configuration variant. gotoFinished later fetches this
        // counter by the name "marketing_permission_login_counter" when it shows the marketing
        // bottom sheet.
        if (PAM.getInstance().getMarketingPermissionBottomSheetConfig() instanceof MarketingPermissionBottomSheetConfig.Enabled) {
            loginCounterManager.addLoginCounter(new MarketingPermissionLoginCounter(
                    getGson(),
                    getLoginCounterPreference()
            ));
        }
    }

    /**
     * One-shot flag read: returns true only if reshowQuickPin set the flag, and clears it on that
     * read. It defaults to false when the key is absent.
     */
    private boolean shouldShowQuickPin(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        final boolean reshow = preferences.getBoolean(KEY_QUICK_PIN_RESHOW, false);
        if (reshow) {
            // apply persists in the background, but the in-memory preferences update at once, so
            // an immediate second call already returns false.
            preferences.edit().putBoolean(KEY_QUICK_PIN_RESHOW, false).apply();
        }
        return reshow;
    }

    /**
     * Reached when the web view reports CLEAR_CREDENTIALS. getPincodeManager may create the
     * manager at this point if no earlier step did.
     */
    private void clearUserCredentials() {
        // Runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getPincodeManager().clearCredentials();
            }
        });
    }

    /**
     * Stores a fresh manager in pincodeManager, runs login, and on success chooses one outcome. If
     * saved credentials already belong to this user, it finishes and reports quick login success.
     * If they belong to someone else, it clears them and continues. Otherwise it may offer the
     * quick-login prompt, save straight away with a PIN when the reshow flag is set, or simply
     * finish. On failure it shows an error dialog whose action restarts the web login.
     */
    private void finishLogin(final LoginWebViewClient.LoginSuccessData successData, final boolean hiddenLogin, final GotoFinished gotoFinished, final GotoWebLogin gotoWebLogin, final GotoFailed gotoFailed, boolean backgroundLogin, final OnWebLoginFinishedListener.LoginType loginType) {
        final PincodeStorage storage = new PincodeStorage(activity);
        // Assigned to the field rather than a local so that stop, the failure dialog's cancel and
        // the prompts' save actions all reach this same manager.
        pincodeManager = new LoginManager2<>(storage, true, storage, activity);
        login(new OnCompleteListener() {

            @Override
            public void onSuccess(UserData userData) {
                // Logins without a captured username are not passed to the counters, so they
                // cannot move the prompt thresholds.
                if (successData.username != null) {
                    loginCounterManager.onLoggedIn(successData.username, loginType);
                }
                if (successData.deviceUserFingerprint != null) {
                    PAM.getInstance().getDeviceUserFingerprintManager().addFingerprint(successData.deviceUserFingerprint);
                }

                ResponsibleMessagesLoginState.setLogin(userData != null);

                // With saved credentials present, a login without a username ends as a quick-login
                // success without comparing. For example, if "a" is saved, logging in as "a"
                // finishes here, while logging in as "b" clears the saved credentials and falls
                // through to the save-offer logic below.
                if (pincodeManager.hasSavedLogin()) {
                    if (successData.username == null) {
                        gotoFinished.gotoFinished();
                        AccountKit.getInstance().getAccountStore().onQuickLoginStateChanged(AccountStore.QuickLoginState.QUICK_LOGIN_SUCCESS);
                        return;
                    }

                    final String username;
                    if (pincodeManager.getDataStore().getLoginData() != null) {
                        username = pincodeManager.getDataStore().getLoginData().getUsername();
                    } else {
                        username = null;
                    }
                    // successData.username is non-null at this point. A missing or null stored
                    // username never matches, so the saved credentials are cleared.
                    if (successData.username.equals(username)) {
                        gotoFinished.gotoFinished();
                        AccountKit.getInstance().getAccountStore().onQuickLoginStateChanged(AccountStore.QuickLoginState.QUICK_LOGIN_SUCCESS);
                        return;
                    } else {
                        pincodeManager.clearCredentials();
                    }
                }
                // Saving needs both values to build LoginData. Without them the flow ends here
                // with no save offer.
                boolean canStoreLogin = successData.username != null && successData.password != null;
                if (!canStoreLogin) {
                    gotoFinished.gotoFinished();
                    return;
                }

                KeyguardManager manager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                boolean deviceSecure = manager.isKeyguardSecure();

                // A null provider counts as not rooted. A rooted device suppresses the quick-login
                // prompt.
                boolean offerCardScan = rootDetectionProvider != null && rootDetectionProvider.isRooted();
                // The prompt needs three things: the configured login count is reached, the device
                // is not rooted, and a secure lock screen is set. Because this is an else-if, the
                // one-shot reshow flag is read and cleared only when the prompt is not shown.
                if (shouldShowQuickLoginPrompt() && !offerCardScan && deviceSecure) {
                    showQuickLoginPrompt(successData, gotoFinished);
                } else if (shouldShowQuickPin(activity)) {
                    saveLoginData(pincodeManager, successData, gotoFinished);
                } else {
                    gotoFinished.gotoFinished();
                }
            }

            @Override
            public void onFailure(final String description) {
                // On failure, the quick-login failure is reported immediately, whatever the user
                // then picks in the dialog. The dialog's action reloads the web login, and cancel
                // abandons any pending PIN input and finishes.
                ResponsibleMessagesLoginState.setLogin(false);

                new QuickLoginDialog.Builder(QuickLoginDialog.DialogType.ERROR, activity)
                        .useFingerprint(true)
                        .onAction(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoWebLogin.gotoWebLogin(true);
                            }
                        })
                        .setDescription(description)
                        .show()
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pincodeManager.cancelPin();
                                gotoFinished.gotoFinished();
                            }
                        });
                AccountKit.getInstance().getAccountStore().onQuickLoginStateChanged(AccountStore.QuickLoginState.QUICK_LOGIN_FAILURE);
            }
        }, successData, hiddenLogin, gotoFailed, backgroundLogin, loginType);

    }

    /**
     * Used when start or startMitIDFlow was called with pinSetupFromDashboard. It always passes
     * dsPassword to login, which getLoginType turns into dsNemId when no username and password
     * were captured. It skips the counters and the prompt and saves directly with a PIN whenever
     * both credentials exist.
     */
    private void finishPincodeSetupLogin(final LoginWebViewClient.LoginSuccessData successData, final boolean hiddenLogin, final GotoFinished gotoFinished, final GotoWebLogin gotoWebLogin, final GotoFailed gotoFailed, boolean backgroundLogin) {
        final PincodeStorage storage = new PincodeStorage(activity);
        // A local manager, separate from the pincodeManager field, whose PIN request the cancel
        // handler below cancels.
        final LoginManager2<LoginData> pincodeManager = new LoginManager2<>(storage, true, storage, activity);

        login(new OnCompleteListener() {
            @Override
            public void onSuccess(UserData userData) {
                if (successData.deviceUserFingerprint != null) {
                    PAM.getInstance().getDeviceUserFingerprintManager().addFingerprint(successData.deviceUserFingerprint);
                }

                ResponsibleMessagesLoginState.setLogin(userData != null);

                boolean canStoreLogin = successData.username != null && successData.password != null;

                if (canStoreLogin) {
                    saveLoginData(pincodeManager, successData, gotoFinished);
                } else if (pincodeManager.hasSavedLogin() && successData.deviceUserFingerprint != null) {
                    gotoFinished.gotoFinished();
                } else {
                    new QuickLoginDialog.Builder(QuickLoginDialog.DialogType.NEMID_ERROR, activity)
                            .useFingerprint(true)
                            .onAction(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gotoWebLogin.gotoWebLogin(true);
                                }
                            })
                            .show()
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    gotoWebLogin.gotoWebLogin(true);
                                }
                            });
                }
            }

            @Override
            public void onFailure(String description) {
                new QuickLoginDialog.Builder(QuickLoginDialog.DialogType.ERROR, activity)
                        .useFingerprint(true)
                        .onAction(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoWebLogin.gotoWebLogin(true);
                            }
                        })
                        .setDescription(description)
                        .show()
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pincodeManager.cancelPin();
                                gotoFinished.gotoFinished();
                            }
                        });
            }
        }, successData, hiddenLogin, gotoFailed, backgroundLogin, OnWebLoginFinishedListener.LoginType.dsPassword);
    }

    /**
     * Final step of a completed flow. For an injected web view it also removes the value that
     * ValuePassSingleton holds under this fixed key.
     */
    private void finished() {
        if (onActionFinishedListener != null) {
            onActionFinishedListener.onFinish();
        }
        if (loginWebView.isInjectedWebView()) {
            ValuePassSingleton.getInstance().removeValue(1286581763);
        }
    }

    /**
     * Created once and shared by both login counters built in the constructor.
     */
    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }

        return gson;
    }

    /**
     * Backed by the store named "login_counter". The constructor calls this first, so both
     * counters receive the same instance.
     */
    private EncryptedPreferenceStore getLoginCounterPreference() {
        if (loginCounterPreference == null) {
            loginCounterPreference = new EncryptedPreferenceStore(activity, "login_counter");
        }

        return loginCounterPreference;
    }

    /**
     * Only dsPassword is refined; every other type passes through unchanged. For example, a
     * dsPassword login that captured both username and password stays dsPassword, one missing
     * either value is reported as dsNemId, and dsMitId stays dsMitId.
     */
    private OnWebLoginFinishedListener.LoginType getLoginType(OnWebLoginFinishedListener.LoginType loginType, LoginWebViewClient.LoginSuccessData successData) {
        if (loginType!= OnWebLoginFinishedListener.LoginType.dsPassword){
            return loginType;
        }

        boolean hasUsernameAndPassword = successData.username != null && successData.password != null;

        if (hasUsernameAndPassword){
            return OnWebLoginFinishedListener.LoginType.dsPassword;
        }

        return OnWebLoginFinishedListener.LoginType.dsNemId;
    }

    /**
     * Lazily creates the manager over a PincodeStorage that serves as both of its storage
     * arguments, matching how the other methods build their managers.
     */
    private LoginManager2<LoginData> getPincodeManager() {
        if (pincodeManager == null) {
            final PincodeStorage storage = new PincodeStorage(activity);
            pincodeManager = new LoginManager2<>(storage, true, storage, activity);
        }

        return pincodeManager;
    }

    /**
     * Builds the error handler for a step. Its retry reopens the web login on the same
     * GotoFinishLogin, so the pin-setup and background flags are kept. Cancel abandons pending PIN
     * input on the field manager, if any, and ends through gotoFinished, which may still show the
     * marketing sheet.
     */
    private GotoFailed gotoFailed(final GotoFinishLogin gotoFinishLogin) {
        return new GotoFailed() {
            @Override
            public void gotoFailed(String title, String description) {
                viewInterface.showLoading();

                new QuickLoginDialog.Builder(QuickLoginDialog.DialogType.ERROR, activity)
                        .useFingerprint(true)
                        .onAction(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // first=true reloads the page. webLogin passes no custom URL, so
                                // the retry loads endPoint.
                                gotoWebLogin(gotoFinishLogin).gotoWebLogin(true);
                            }
                        })
                        .setDescription(description)
                        .setTitle(title)
                        .show()
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (pincodeManager != null) {
                                    pincodeManager.cancelPin();
                                }
                                gotoFinished().gotoFinished();
                            }
                        });
            }
        };
    }

    /**
     * Captures the flags from start or startMitIDFlow and passes itself into the new GotoWebLogin
     * and GotoFailed, so any retry lands in the same branch. The pin-setup branch ignores
     * loginType.
     */
    private GotoFinishLogin gotoFinishLogin(final boolean pinSetupFromDashboard, final boolean backgroundLogin) {
        return new GotoFinishLogin() {
            @Override
            public void gotoFinishLogin(LoginWebViewClient.LoginSuccessData successData, boolean hiddenLogin, OnWebLoginFinishedListener.LoginType loginType) {
                if (pinSetupFromDashboard) {
                    finishPincodeSetupLogin(successData, hiddenLogin, gotoFinished(), gotoWebLogin(this), gotoFailed(this), backgroundLogin);
                } else {
                    finishLogin(successData, hiddenLogin, gotoFinished(), gotoWebLogin(this), gotoFailed(this), backgroundLogin, loginType);
                }
            }
        };
    }


    /**
     * When marketing permission is enabled, finished runs only from the bottom sheet's callback.
     * The activity is cast to AppCompatActivity for its fragment manager, and the configuration is
     * cast to Enabled only after isEnabled() returned true.
     */
    private GotoFinished gotoFinished() {
        return new GotoFinished() {
            @Override
            public void gotoFinished() {
                if (PAM.getInstance().getMarketingPermissionBottomSheetConfig().isEnabled()) {
                    FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();

                    MarketingPermissionBottomSheetPresenter bottomSheetPresenter = new MarketingPermissionBottomSheetPresenter(
                        fragmentManager,
                        loginCounterManager.getLoginCounter("marketing_permission_login_counter"),
                        ((MarketingPermissionBottomSheetConfig.Enabled) PAM.getInstance().getMarketingPermissionBottomSheetConfig()),
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                finished();
                                return null;
                            }
                        }
                    );
                    bottomSheetPresenter.show();
                } else {
                    finished();
                }
            }
        };
    }
    /**
     * Hidden logins always build their finish chain with pinSetupFromDashboard set to false, so a
     * completed hidden login goes through finishLogin even when start asked for pin setup.
     */
    private GotoHiddenLogin gotoHiddenLogin(final boolean backgroundLogin) {
        return new GotoHiddenLogin() {
            @Override
            public void gotoHiddenLogin(LoginData loginData, OnWebLoginFinishedListener.LoginType loginType) {
                setUserLoggingIn();
                hiddenLogin(loginData, gotoFinishLogin(false, backgroundLogin), gotoFailed(gotoFinishLogin(false, backgroundLogin)), backgroundLogin, loginType);
            }
        };
    }

    /**
     * Unlike gotoWebLogin, this loads customLoginUrl when it is non-empty and tags a successful
     * login as dsMitId.
     */
    private GotoWebLogin gotoMitIdWebLogin(final GotoFinishLogin gotoFinishLogin, final String customLoginUrl) {
        return new GotoWebLogin() {
            @Override
            public void gotoWebLogin(boolean first) {
                setUserLoggingIn();
                webLoginCustomUrl(first, gotoFinishLogin, gotoFailed(gotoFinishLogin), customLoginUrl, true);
            }
        };
    }

    private GotoWebLogin gotoWebLogin(final GotoFinishLogin gotoFinishLogin) {
        return new GotoWebLogin() {
            @Override
            public void gotoWebLogin(boolean first) {
                setUserLoggingIn();
                webLogin(first, gotoFinishLogin, gotoFailed(gotoFinishLogin));
            }
        };
    }

    /**
     * Installs a listener on the shared web view that reports hidden-login outcomes to
     * AccountStore. It then either shows the page, if the view already timed out or shows an
     * error, or hands loginData to the view to log in without showing the page. Success continues
     * with hiddenLogin set to true and the caller's login type.
     */
    private void hiddenLogin(final LoginData loginData, final GotoFinishLogin gotoFinishLogin, final GotoFailed gotoFailed, final boolean backgroundLogin, final OnWebLoginFinishedListener.LoginType loginType) {
        loginWebView.setListener(new LoginWebViewClient.Listener() {
            @Override
            public void onLoginSuccess(LoginWebViewClient.LoginSuccessData successData) {
                AccountKit.getInstance().getAccountStore().notifyHiddenLoginSuccess();
                gotoFinishLogin.gotoFinishLogin(successData, true, loginType);
            }

            @Override
            public void onLoginFailed(LoginWebViewClient.LoginFail loginFailType, String username, boolean networkError) {
                AccountKit.getInstance().getAccountStore().notifyLoginFailed(loginFailType, username, networkError);
                AccountKit.getInstance().getAccountStore().notifyHiddenLoginFailed();
                AccountKit.getInstance().getAccountStore().onQuickLoginStateChanged(AccountStore.QuickLoginState.QUICK_LOGIN_FAILURE);
                // Timeout, display-login-page and form errors reveal the web page for manual
                // entry. CLEAR_CREDENTIALS only clears the PIN-saved credentials, and
                // READING_LOGIN_DATA shows the error dialog. Unlisted values change no UI beyond
                // the three AccountStore notifications above.
                switch (loginFailType) {
                    case TIMEOUT:
                    case DISPLAY_LOGIN_PAGE:
                    case FORM_ERROR:
                        viewInterface.showWeb();
                        break;
                    case CLEAR_CREDENTIALS:
                        clearUserCredentials();
                        break;
                    case READING_LOGIN_DATA:
                        gotoFailed.gotoFailed(null, "Login fejlede");
                        break;
                }
            }

            @Override
            public void onPAMTicketStatusChange(PAMTicketStatus status, TicketType ticketType) {
                // GENERATING_TICKET switches to loading. TICKET_FAILURE shows an error dialog
                // whose title and text depend on whether the ticket was IDENTITY_CONFIRM. Other
                // statuses are ignored.
                switch (status) {
                    case GENERATING_TICKET:
                        viewInterface.showLoading();
                        break;
                    case TICKET_FAILURE:
                        if (ticketType == TicketType.IDENTITY_CONFIRM) {
                            gotoFailed.gotoFailed("Identitetsbekræftelse fejlede", "Der opstod en fejl, og vi kunne ikke bekræfte din identitet. Prøv venligst igen.");

                        } else {
                            gotoFailed.gotoFailed("Login fejlede", "Login fejlede. Prøv venligst igen.");
                        }
                        break;
                }
            }
        });
        // Set again on every step because each step installs a new listener on the same view.
        loginWebView.setLoginCallbackBehaviour(loginCallbackBehaviour);

        // A view that already timed out or shows an error is shown to the user instead of starting
        // a hidden login.
        if (loginWebView.isTimedOut() || loginWebView.isShowingError()) {
            viewInterface.showWeb();
        } else {
            AccountKit.getInstance().getAccountStore().notifyHiddenLoginStarted();
            loginWebView.setHiddenLogin(loginData);
        }
    }

    /**
     * Picks the first step in this priority order. First, a disabled hidden login means web login
     * without reload. Next, a saved PIN login with quick PIN allowed means asking for the PIN,
     * reading the saved LoginData, and then logging in hidden. Next, a username and password
     * passed by the caller mean a hidden login as dsPassword. Otherwise it opens the web login
     * with a reload.
     */
    private void initialLoading(final GotoHiddenLogin gotoHiddenLogin, final GotoWebLogin gotoWebLogin, final String username, final String password, boolean disableQuickPin, boolean disableHiddenLogin) {
        final PincodeStorage storage = new PincodeStorage(activity);
        final LoginManager2<LoginData> pincodeManager = new LoginManager2<>(storage, true, storage, activity);

        if (disableHiddenLogin) {
            // With first=false, webLoginCustomUrl shows the page already in the view without
            // loading endPoint.
            gotoWebLogin.gotoWebLogin(false);
        } else if (pincodeManager.hasSavedLogin() && !disableQuickPin) {
            // endPoint starts loading before the PIN is requested. hiddenLogin later drives this
            // same page.
            loginWebView.setLoginUrl(endPoint);
            final LoginManager2.ResultCallback<LoginData> resultCallback = new LoginManager2.ResultCallback<LoginData>() {
                @Override
                public void consume(LoginData loginData, ExecutionException exception) {
                    if (exception == null) {
                        AccountKit.getInstance().getAccountStore().onQuickLoginStateChanged(AccountStore.QuickLoginState.QUICK_LOGIN_STARTED);
                        gotoHiddenLogin.gotoHiddenLogin(loginData, pincodeManager.getLoginType());
                    } else if (exception.getCause() instanceof LoginManager2.BiometricErrorException) {
                        finished();
                    } else if (exception.getCause() instanceof LoginManager2.LockedOutException) {
                        reshowQuickPin(activity);
                        // Uses fixed flags here (pin setup true, background false), whatever start
                        // was called with, so the next web login with captured credentials saves
                        // them under a new PIN.
                        gotoWebLogin(gotoFinishLogin(true, false)).gotoWebLogin(true);
                    } else if (exception.getCause() instanceof LoginManager2.PinUnavailableException) {
                        if (viewInterface != null) {
                            viewInterface.resetLogin();
                        }
                    } else {
                        gotoWebLogin.gotoWebLogin(false);
                    }
                }
            };

            // Created with zero permits and given to both the PIN callback and the read task, so
            // no acquire on it succeeds before something releases a permit.
            final Semaphore semaphore = new Semaphore(0, true);
            String prompt = pincodeManager.getContext().getString(ds.shape.dk.pam.R.string.dk_brarono_cryptokid_login_input_pin);
            PinInputCallback callback = new PinInputCallback(pincodeManager, semaphore);
            // The PIN prompt is requested before the read task is queued on the manager's
            // executor. The future's result is then handed to ReadLoginRunnable on a new
            // single-thread executor, not on the calling thread.
            pincodeManager.pinSource.requestPin(prompt, callback);
            FutureTask<LoginData> loginDataFuture = new FutureTask<>(new PinRequestTask(pincodeManager, semaphore));
            pincodeManager.getExecutor().execute(loginDataFuture);
            ExecutorService service = Executors.newSingleThreadExecutor();
            service.execute(new ReadLoginRunnable(loginDataFuture, resultCallback));

        } else if (username != null && password != null) {
            // Credentials from the caller bypass PIN storage and are labelled dsPassword.
            loginWebView.setLoginUrl(endPoint);
            gotoHiddenLogin.gotoHiddenLogin(new LoginData(username, password), OnWebLoginFinishedListener.LoginType.dsPassword);
        } else {
            gotoWebLogin.gotoWebLogin(true);
        }
    }

    /**
     * The MitID flow never tries PIN storage or hidden login; it always opens the web login with a
     * reload.
     */
    private void initialMitIDFlowLoading(final GotoWebLogin gotoWebLogin) {
        gotoWebLogin.gotoWebLogin(true);
    }

    /**
     * Clears the page-finished listener first, so a late page load cannot switch the view back to
     * the web page during completion. Shows loading unless this is a background login, stores the
     * session cookies, and then reports LoginMetaData to onWebLoginFinishedListener.
     */
    private void login(final OnCompleteListener onCompleteListener, final LoginWebViewClient.LoginSuccessData loginSuccessData, boolean hiddenLogin, GotoFailed gotoFailed, boolean backgroundLogin, OnWebLoginFinishedListener.LoginType loginType) {
        loginWebView.setPageFinishedListener(null);

        if (!backgroundLogin) {
            viewInterface.showLoading();
        }

        final AccountStore accountStore = AccountKit.getInstance().getAccountStore();

        // Cookies are stored before onWebLoginFinishedListener.onFinish is called, so they are
        // already in AccountStore when that listener runs.
        accountStore.setUserCookies(loginSuccessData.assertionId, loginSuccessData.bossoIsLoggedInCookie, loginSuccessData.siteCoreSessionId);

        LoginMetaData loginMetaData = new LoginMetaData(
            new OnWebLoginFinishedListener.LoginID(loginSuccessData.cookies, loginSuccessData.assertionId, loginSuccessData.loginId, loginSuccessData.geoRestriction),
            getLoginType(loginType, loginSuccessData),
            isStartUpAutoLogin
        );

        onWebLoginFinishedListener.onFinish(loginMetaData, new OnCompleteListener() {
            @Override
            public void onSuccess(final UserData user) {
                // Results are moved onto the main thread through MainThreadExecutor. There the geo
                // restriction and the logged-in user are stored before the caller's onSuccess
                // runs.
                new MainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        accountStore.setGeoRestriction(loginSuccessData.geoRestriction);
                        accountStore.loginSuccess(user);
                        onCompleteListener.onSuccess(user);
                    }
                });
            }

            @Override
            public void onFailure(final String error) {
                new MainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        onCompleteListener.onFailure(error);
                    }
                });
                // Called directly on the listener's calling thread, not inside the runnable handed
                // to MainThreadExecutor.
                accountStore.clearAccountStore();
            }
        });
    }

    /**
     * Consumed later by shouldShowQuickPin in finishLogin.
     */
    private void reshowQuickPin(final Context context) {
        context.getSharedPreferences("Login", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_QUICK_PIN_RESHOW, true)
                .apply();
    }

    /**
     * Mirrors the read path in initialLoading: it requests the PIN, queues LoginSaveTask on the
     * manager's executor, and passes the future to SaveLoginRunnable on a new single-thread
     * executor. Any ExecutionException ends the flow through gotoFinished. Every caller checks
     * beforehand that username and password are both non-null.
     */
    private void saveLoginData(final LoginManager2<LoginData> pincodeManager, final LoginWebViewClient.LoginSuccessData successData, final GotoFinished gotoFinished) {
        final LoginData loginData = new LoginData(successData.username, successData.password);

        final LoginManager2.ErrorCallback errorCallback = new LoginManager2.ErrorCallback() {
            @Override
            public void perform(ExecutionException exception) {
                gotoFinished.gotoFinished();
            }
        };

        final Semaphore semaphore = new Semaphore(0, true);
        String prompt = pincodeManager.getContext().getString(ds.shape.dk.pam.R.string.dk_brarono_cryptokid_login_input_pin);
        PinSaveCallback callback = new PinSaveCallback(pincodeManager, semaphore);
        pincodeManager.pinSource.requestPin(prompt, callback);
        FutureTask saveFuture = new FutureTask<>(new LoginSaveTask(pincodeManager, loginData, semaphore));
        pincodeManager.getExecutor().execute(saveFuture);
        Executors.newSingleThreadExecutor().execute(new SaveLoginRunnable(saveFuture, errorCallback));
    }

    private void setUserLoggingIn() {
        AccountKit.getInstance().getAccountStore().setUserLoggingIn(true);
    }

    /**
     * Returns false when the quick-login prompt is disabled. Otherwise it asks the counter whether
     * its current count is among the configured numberOfLogins values.
     */
    private boolean shouldShowQuickLoginPrompt() {
        QuickLoginPromptConfig quickLoginPromptConfig = PAM.getInstance().getQuickLoginPromptConfig();
        if (quickLoginPromptConfig.isEnabled()) {
            int[] numberOfLogins = ((QuickLoginPromptConfig.Enabled) quickLoginPromptConfig).getNumberOfLogins();
            // In finishLogin, onLoggedIn for the current login runs earlier in the same onSuccess,
            // before this check.
            return loginCounterManager.getLoginCounter("ds_username_login_count").isCurrentCountIn(numberOfLogins);
        } else {
            return false;
        }
    }

    /**
     * Older dialog-style prompt. Its action saves through the pincodeManager field that
     * finishLogin just created, and cancel ends the flow without saving.
     */
    private void showDefaultQuickLoginPopup(final LoginWebViewClient.LoginSuccessData successData, final GotoFinished gotoFinished) {
        new QuickLoginDialog.Builder(QuickLoginDialog.DialogType.ENABLE_QUICK_LOGIN_PROMPT, activity)
                .useFingerprint(true)
                .onAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveLoginData(pincodeManager, successData, gotoFinished);
                    }
                })
                .show()
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        gotoFinished.gotoFinished();
                    }
                });
    }

    /**
     * Bottom-sheet prompt that receives the current username login count. Confirm saves the
     * credentials with a PIN, and dismiss ends the flow.
     */
    private void showNewQuickLoginPrompt(final LoginWebViewClient.LoginSuccessData successData, final GotoFinished gotoFinished) {

        QuickLoginSheetAction action = new QuickLoginSheetAction(
            loginCounterManager.getCount("ds_username_login_count")
        );

        Function0 onConfirm = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                saveLoginData(pincodeManager, successData, gotoFinished);
                return Unit.INSTANCE;
            }
        };

        Function0 onDismiss = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                gotoFinished.gotoFinished();
                return null;
            }
        };

        DialogFragment bottomSheetDialogFragment = QuickLoginBottomSheet
            .Companion
            .newInstance(
                action,
                onConfirm,
                onDismiss
            );


        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;

        // If the activity cannot show a dialog fragment right now, the flow ends without asking
        // instead of waiting.
        boolean canShowDialogFragment = ActivityExtensionsKt.canShowDialogFragment(appCompatActivity);

        if (canShowDialogFragment) {
            bottomSheetDialogFragment.show(appCompatActivity.getSupportFragmentManager(), "QUICK_LOGIN_SHEET_TAG");
        } else {
            gotoFinished.gotoFinished();
        }
    }

    private void showQuickLoginPrompt(final LoginWebViewClient.LoginSuccessData successData, final GotoFinished gotoFinished) {
        // When the prompt is disabled this returns without calling gotoFinished. The only caller
        // reaches it after shouldShowQuickLoginPrompt returned true, which needs the same flag to
        // be enabled.
        if (!PAM.getInstance().getQuickLoginPromptConfig().isEnabled()) {
            return;
        }

        if (PAM.getInstance().getQuickLoginPromptConfig().useNewPrompt()) {
            showNewQuickLoginPrompt(successData, gotoFinished);
        } else {
            showDefaultQuickLoginPopup(successData, gotoFinished);
        }
    }

    /**
     * Plain web login: loads endPoint when first is true and tags a successful login as
     * dsPassword.
     */
    private void webLogin(final boolean first, final GotoFinishLogin gotoFinishLogin, final GotoFailed gotoFailed) {
        webLoginCustomUrl(first, gotoFinishLogin, gotoFailed, null, false);
    }

    /**
     * Installs the same failure and ticket handling as hiddenLogin, but without the hidden-login
     * AccountStore notifications. Success continues with hiddenLogin set to false. It then decides
     * whether to load the URL, show the current page, or wait for a page already loading.
     */
    private void webLoginCustomUrl(final boolean first, final GotoFinishLogin gotoFinishLogin, final GotoFailed gotoFailed, final String customLoginUrl, final boolean isMitIdLogin) {
        loginWebView.setListener(new LoginWebViewClient.Listener() {
            @Override
            public void onLoginSuccess(LoginWebViewClient.LoginSuccessData successData) {
                gotoFinishLogin.gotoFinishLogin(successData, false, isMitIdLogin ? OnWebLoginFinishedListener.LoginType.dsMitId : OnWebLoginFinishedListener.LoginType.dsPassword);
            }

            @Override
            public void onLoginFailed(LoginWebViewClient.LoginFail loginFailType, String username, boolean networkError) {
                AccountKit.getInstance().getAccountStore().notifyLoginFailed(loginFailType, username, networkError);
                switch (loginFailType) {
                    case TIMEOUT:
                    case DISPLAY_LOGIN_PAGE:
                    case FORM_ERROR:
                        viewInterface.showWeb();
                        break;
                    case CLEAR_CREDENTIALS:
                        clearUserCredentials();
                        break;
                    case READING_LOGIN_DATA:
                        gotoFailed.gotoFailed(null, "Login fejlede");
                        break;
                }
            }

            @Override
            public void onPAMTicketStatusChange(PAMTicketStatus status, TicketType ticketType) {
                switch (status) {
                    case GENERATING_TICKET:
                        viewInterface.showLoading();
                        break;
                    case TICKET_FAILURE:
                        if (ticketType == TicketType.IDENTITY_CONFIRM) {
                            gotoFailed.gotoFailed("Identitetsbekræftelse fejlede", "Der opstod en fejl, og vi kunne ikke bekræfte din identitet. Prøv venligst igen.");

                        } else {
                            gotoFailed.gotoFailed("Login fejlede", "Login fejlede. Prøv venligst igen.");
                        }
                        break;
                }
            }
        });

        if (first) {
            // The one-shot listener is installed before the URL is set, so the finish event of
            // this load is not missed. It removes itself before showing the page.
            loginWebView.setPageFinishedListener(new LoginWebViewClient.PageFinishListener() {
                @Override
                public void onPageFinished() {
                    loginWebView.setPageFinishedListener(null);
                    viewInterface.showWeb();
                }
            });
            // A non-empty custom URL wins. null and "" both fall back to endPoint.
            if (!TextUtils.isEmpty(customLoginUrl)) {
                loginWebView.setLoginUrl(customLoginUrl);
            } else {
                loginWebView.setLoginUrl(endPoint);
            }
        } else if (loginWebView.isInjectedWebView()) {
            viewInterface.showWeb();
        } else if (loginWebView.isTimedOut() || loginWebView.isLoaded() || loginWebView.isShowingError()) {
            viewInterface.showWeb();
            AccountKit.getInstance().getAccountStore().setUserLoggingIn(false);
        } else {
            loginWebView.setPageFinishedListener(new LoginWebViewClient.PageFinishListener() {
                @Override
                public void onPageFinished() {
                    loginWebView.setPageFinishedListener(null);
                    viewInterface.showWeb();
                    AccountKit.getInstance().getAccountStore().setUserLoggingIn(false);
                }
            });
        }
        loginWebView.setLoginCallbackBehaviour(loginCallbackBehaviour);
    }

    /**
     * Only affects LoginMetaData built for logins completed after this call.
     */
    public void setIsStartUpAutoLogin(boolean isStartUpAutoLogin) {
        this.isStartUpAutoLogin = isStartUpAutoLogin;
    }

    /**
     * Shows loading and marks the user as logging in before initialLoading picks the first step.
     * The web login fallback carries the pin-setup and background flags, while gotoHiddenLogin
     * carries only backgroundLogin.
     */
    public void start(boolean pinSetupFromDashboard, String username, String password, boolean backgroundLogin, boolean disableQuickPin, boolean disableHiddenLogin) {
        viewInterface.showLoading();
        setUserLoggingIn();
        initialLoading(gotoHiddenLogin(backgroundLogin), gotoWebLogin(gotoFinishLogin(pinSetupFromDashboard, backgroundLogin)), username, password, disableQuickPin, disableHiddenLogin);
    }

    /**
     * Same setup as start, but goes straight to the web login. customLoginUrl is used only for
     * this first page load; retries from the error dialogs load endPoint.
     */
    public void startMitIDFlow(boolean pinSetupFromDashboard, boolean backgroundLogin, String customLoginUrl) {
        viewInterface.showLoading();
        setUserLoggingIn();
        initialMitIDFlowLoading(gotoMitIdWebLogin(gotoFinishLogin(pinSetupFromDashboard, backgroundLogin), customLoginUrl));
    }

    /**
     * Cancels only the PIN request held by the field manager. It reports completion directly, so
     * neither the marketing sheet nor the injected-view cleanup in finished runs.
     */
    public void stop() {
        if (pincodeManager != null) {
            pincodeManager.cancelPin();
        }
        if (onActionFinishedListener != null) {
            onActionFinishedListener.onFinish();
        }
    }

    /**
     * showLoading and showWeb switch between a loading state and the login page. resetLogin is
     * called when the PIN turns out to be unavailable.
     */
    public interface LoginViewInterface {

        void showLoading();

        void showWeb();

        void resetLogin();
    }

    public interface GotoFinished {
        void gotoFinished();
    }

    /**
     * first=true loads the login URL again. false shows the page already in the view, waiting for
     * its load if needed.
     */
    public interface GotoWebLogin {

        void gotoWebLogin(boolean first);

    }

    public interface GotoFailed {
        void gotoFailed(String title, String description);
    }

    public interface GotoHiddenLogin {

        void gotoHiddenLogin(LoginData loginData, OnWebLoginFinishedListener.LoginType loginType);
    }

    /**
     * Despite the parameter name, any login type is passed through here: dsPassword, dsMitId, or
     * the type stored with the saved login.
     */
    public interface GotoFinishLogin {
        void gotoFinishLogin(LoginWebViewClient.LoginSuccessData successData, boolean hiddenLogin, OnWebLoginFinishedListener.LoginType loginTypeDsMitId);
    }
}
