/*
 * Holds the current SikkertSpilUser and drives web login, profile fetching, refreshing and logout
 * through AccountKit actions. A finished web login reaches loginCallback, which turns the session
 * cookies into the play card repository token and then fetches the retail user. Fetch errors pass
 * through handleError, which turns a pending-player exception into a placeholder Pending user.
 * storeUser fills user from a RetailUser, and logout clears it unless it is Pending and
 * invalidation is not requested.
 */
package dk.brarono.sikkertspil

import android.content.Context
import android.content.SharedPreferences
import app.identification3.TokenStore
import app.session.SessionManager
import app.user.ActionFinishedListener
import app.user.RetailUserListener
import app.user.SikkertSpilUser
import app.user.UserStatus
import app.user.WebLoginFinishedAdapter
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.UserData
import ds.shape.dk.pam.actions.LogoutProfileAction
import ds.shape.dk.pam.actions.WebLoginProfileAction
import ds.shape.dk.pam.actions.exceptions.PlayerIsPendingException
import ds.shape.dk.pam.actions.listeners.LoginMetaData
import ds.shape.dk.pam.actions.listeners.OnCompleteListener
import ds.shape.dk.pam.actions.user.RetailUser
import ds.shape.dk.pam.actions.user.RetailUserProfileAction
import ds.shape.dk.pam.login.LoginWebViewClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapping.toPhysicalPlayCardState
import java.io.IOException

class UserComponent(
    val context: Context,
    val sessionManager: SessionManager,
    val retailCustomerIdentificationSessionComponent: TokenStore
) {
    /**
     * Guards the write of user in storeUser, which updateUserData calls from a background
     * coroutine.
     */
    private val lock = Any()
    var user: SikkertSpilUser? = null
        private set

    /**
     * Set when the stored play card was found invalid and dropped; the player stays logged in.
     */
    var playCardInvalidated = false

    /**
     * Overwritten by loginCallback on every completed login; logout does not reset it.
     */
    var cookies = ""

    /**
     * Each cookie is joined as key=value with ";" and no space, so {a=1, b=2} becomes "a=1;b=2".
     * The token is set before fetchUser runs, and both result actions receive the login listener
     * l.
     */
    val loginCallback: (LoginMetaData, OnCompleteListener) -> Unit = { loginMetaData, l ->
        cookies = loginMetaData.loginID.cookies.asSequence().map { "${it.key}=${it.value}" }.joinToString(";")
        // The cookies are the access token the identity session is fetched with (its X-Pam-Cookies header).
        SikkertSpilApp.instance.appModule.playCardRepository.token = cookies
        fetchUser(LoginFailureAction(l), LoginSuccessAction(this, l))
    }

    fun login(context: Context?, onLoginFinished: () -> Unit) {
        val webLoginFinishedAdapter: WebLoginFinishedAdapter = WebLoginFinishedAdapter(loginCallback)

        WebLoginProfileAction.Builder(context, webLoginFinishedAdapter).setOnActionFinished(
            ActionFinishedListener(onLoginFinished)
        ).setRootDetectionProvider(androidx.biometric.RootDetection::isRooted)
            .setLoginCallbackBehaviour(LoginWebViewClient.LoginCallbackBehaviour.SikkertSpil).build()
            .execute()
    }

    /**
     * loginCallback passes its failure action as a_ and its success action as l_; both go, with
     * this component, to RetailUserListener.
     */
    fun fetchUser(
        a_: () -> Unit,
        l_: (RetailUser?) -> Unit
    ) {
        RetailUserProfileAction.Builder()
            .setRetailUserListener(RetailUserListener(this, l_, a_)).build().execute()
    }

    /**
     * Only PlayerIsPendingException is handled specially; any other IOException just runs
     * onErrorCallback.
     */
    fun handleError(
        error: IOException,
        onSuccessCallback: ((RetailUser?) -> Unit)?,
        onErrorCallback: () -> Unit
    ) {
        when (error) {
            is PlayerIsPendingException -> {
                // User profile is not approved yet
                user = SikkertSpilUser(
                    "", UserStatus.Pending, "", "", null, null, null, false,
                    false, PhysicalPlayCardState.None, PlayCardState2.UnknownPlayCardState, null
                )
                // null is passed because a pending profile has no RetailUser; when
                // onSuccessCallback is null, as from updateUserData, nobody is notified and
                // onErrorCallback is skipped.
                onSuccessCallback?.invoke(null)
                return
            }
        }
        onErrorCallback()
    }

    /**
     * The AccountKit session is always logged out when it holds a user. A Pending user is kept
     * unless shouldInvalidateUserCache is true, so resolveState can still report Pending afterwards.
     */
    fun logout(shouldInvalidateUserCache: Boolean) {
        if (AccountKit.getInstance().accountStore.user != null) {
            LogoutProfileAction.Builder().build().execute()
        }

        // Clears the user when shouldInvalidateUserCache is true or the status is not Pending.
        if (!(!shouldInvalidateUserCache && user?.status == UserStatus.Pending)) {
            // With user null, status is null rather than Pending, so the condition holds and this
            // assignment changes nothing.
            user = null
        }
    }

    /**
     * Refreshes the stored user from the profile action; onError receives only errors other than
     * PlayerIsPendingException.
     */
    fun updateUserData(onError: ((IOException) -> Unit)?) {
        val action = RetailUserProfileAction.Builder()
            .setRetailUserListener(object : RetailUserProfileAction.RetailUserListener {
                override fun onError(exception: IOException) {
                    handleError(exception, null) {
                        onError?.invoke(exception)
                    }
                }

                override fun onSuccess(retailUser: RetailUser) {
                    // Runs on a new Default-dispatcher coroutine, so onSuccess returns before user
                    // is replaced; the scope is not kept.
                    CoroutineScope(Dispatchers.Default).launch {
                        // The play card state is read from the identification cache at store time,
                        // not taken from the RetailUser.
                        storeUser(this@UserComponent, retailUser, SikkertSpilApp.getInstance().appModule.retailCustomerIdentificationConfiguration.cache.getPlayIDState().toPlayCardState())
                        // A missing userName becomes "" and a missing balance "0" in the
                        // AccountKit user data.
                        AccountKit.getInstance().accountStore.setUserData(
                            UserData(retailUser.userName.orEmpty(), retailUser.lastLogin, retailUser.balance?.toString() ?: "0")
                        )
                    }
                }
            })
            .build()
        action.execute()
    }

    fun saveUserName(userName: String?) {
        // A null userName leaves the stored preference unchanged.
        userName?.let {
            val prefs: SharedPreferences =
                context.getSharedPreferences("userDetailsPref", 0)
            val editor = prefs.edit()
            editor.putString("userName", userName)
            editor.apply()
        }
    }

    companion object {
        /**
         * Always marks the user Active, whatever the RetailUser holds, so a user stored here
         * replaces any Pending placeholder from handleError.
         */
        fun storeUser(userComponent: UserComponent, user: RetailUser, playCardState: PlayCardState2) {
            userComponent.apply {
                synchronized(lock) {
                    this.user = SikkertSpilUser(
                        id = user.id,
                        status = UserStatus.Active,

                        firstName = user.firstName,
                        lastName = user.lastName,

                        userName = user.userName,
                        phoneNumber = user.phoneNumber,
                        email = user.email,

                        isRetailAccount = user.isRetailAccount,
                        hasWagerLimits = user.hasWagerLimits,
                        physicalPlayCardState = user.toPhysicalPlayCardState(),
                        playIDValidationState = playCardState,
                        payoutAccount = user.preferredPayout
                    )
                }
            }
        }
    }
}
