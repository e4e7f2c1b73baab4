/*
 * Listens for the retail user profile result. On success it stores the user with the cached play
 * ID state and checks the identification. It then aligns the session token with the stored user
 * name and reports through the success or error callback. Errors go to UserComponent.handleError.
 * All success work runs in a background coroutine, so the callbacks are invoked off the main
 * thread.
 */
package app.user

import android.content.Context
import cardvalidation.CardValidationResult
import com.urbanairship.UAirship
import dk.brarono.sikkertspil.SikkertSpilApp
import dk.brarono.sikkertspil.UserComponent
import dk.brarono.sikkertspil.toPlayCardState
import ds.shape.dk.pam.actions.user.RetailUser
import ds.shape.dk.pam.actions.user.RetailUserProfileAction
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RetailUserListener(
    private val userComponent: UserComponent,
    private val onSuccessCallback: (RetailUser?) -> Unit,
    private val onErrorCallback: () -> Unit,
) : RetailUserProfileAction.RetailUserListener {

    /**
     * Both callbacks are handed on, so handleError decides which one runs.
     */
    override fun onError(e: IOException) = userComponent.handleError(e, onSuccessCallback, onErrorCallback)

    override fun onSuccess(retailUser: RetailUser) {
        // A fresh scope on Dispatchers.Default is not tied to any lifecycle, so this work keeps
        // running after the caller is gone.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val validation = SikkertSpilApp.instance.appModule.retailCustomerIdentificationConfiguration.cache.getPlayIDState()
                // The user is stored before the validation below, so it stays stored even when the
                // identification is dropped.
                UserComponent.storeUser(userComponent, retailUser, validation.toPlayCardState())
                UAirship.i().s.h(retailUser.id)

                // Drop the identification when it can't be validated
                if (SikkertSpilApp.instance.appModule.retailCustomerIdentificationConfiguration.repository
                        .validate() !is CardValidationResult.Success
                ) {
                    // On a failed validation, only onErrorCallback runs and the token logic is
                    // skipped.
                    userComponent.retailCustomerIdentificationSessionComponent.clear()
                    onErrorCallback()
                    return@launch
                }

                val sharedPreferences = userComponent.context.getSharedPreferences("userDetailsPref", Context.MODE_PRIVATE)
                // The comparison is case-sensitive, and a missing stored name gives null, which
                // never equals the id, so the token is reset.
                val nameMatches =
                    sharedPreferences.getString("userName", null).equals(
                        retailUser.id,
                        ignoreCase = false,
                    )
                with(userComponent) {
                    if (!nameMatches) {
                        // A different user means the old token and session must not carry over.
                        SikkertSpilApp.instance.appModule.playCardRepository.token = null
                        sessionManager.clear()
                    }

                    // If there is no token, the cookies value is used and saved as the token. If
                    // that is null too, no session token is set, but success is still reported.
                    val token = SikkertSpilApp.instance.appModule.playCardRepository.run { token ?: cookies.also { token = it } }
                    if (token != null) {
                        sessionManager.setToken(token)
                    }
                    onSuccessCallback(retailUser)
                }
            } catch (exception: IOException) {
                onErrorCallback()
            }
        }
    }
}
