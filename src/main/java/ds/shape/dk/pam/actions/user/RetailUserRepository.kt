/*
 * Loads the signed-in retail user's profile and account figures. fetchRetailUser first blocks
 * until the provider settings callback fills the provider field. It then requests the retail
 * profile endpoint and turns the JSON body's data object into a RetailUser. fetchRetailUserAsync
 * runs that same chain on the inherited executor and passes the result or the failure to a new
 * MainThreadExecutor for the listener. On failure, resolveFetchFailure swaps an HTTP error whose
 * body gives the pending-player reason for a PlayerIsPendingException before reporting it.
 */
package ds.shape.dk.pam.actions.user

import app.pincode.MainThreadExecutor
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.ProviderResolver
import ds.shape.dk.pam.actions.AsyncRepository
import ds.shape.dk.pam.actions.exceptions.HttpException
import ds.shape.dk.pam.actions.exceptions.PlayerIsPendingException
import ds.shape.dk.pam.configuration.Provider
import java.io.IOException
import java.util.concurrent.Semaphore
import org.json.JSONException
import org.json.JSONObject

class RetailUserRepository : AsyncRepository() {

    /**
     * Written by the provider callback and read right after the semaphore is acquired; the
     * release/acquire pair makes that write visible to the waiting thread.
     */
    private var provider: Provider? = null

    @Throws(IOException::class)
    private fun getProviderSettings() {
        // Zero permits means the acquire below can only pass after onProvider has released one.
        val semaphore = Semaphore(0)
        PAM.getProviderSettings(object : ProviderResolver.ProviderListener {
            override fun onProvider(settings: ProviderResolver.ProviderSettings) {
                provider = settings.provider
                semaphore.release()
            }
        })

        // Blocks until the provider callback has delivered the settings
        try {
            semaphore.acquire()
        } catch (e: InterruptedException) {
            // An interrupted wait is reported as an IOException, so callers handle it like any
            // other fetch failure.
            throw IOException("Missing provider")
        }
    }

    @Throws(IOException::class)
    private fun parseRetailUser(response: AccountRequestResponse): RetailUser? {
        try {
            // Required keys read with get* throw JSONException when they are absent or mistyped,
            // and that becomes the IOException below; the optional fields go through
            // UserParseUtils instead.
            val data = JSONObject(response.responseBody).getJSONObject("data")
            val id = data.getString("Id")
            val firstName = data.getString("FirstName")
            val lastName = data.getString("LastName")
            val name = UserParseUtils.optString(data, "Name")
            val userName = UserParseUtils.optString(data, "UserName")
            val email = UserParseUtils.optString(data, "Email")
            val birthDay = UserParseUtils.optString(data, "BirthDay")
            val phonenumber = UserParseUtils.optString(data, "Phonenumber")
            val alias = UserParseUtils.optString(data, "Alias")
            val status = UserParseUtils.optString(data, "Status")
            val lastLogin = UserParseUtils.optString(data, "LastLogin")
            val balance = UserParseUtils.optDouble(data, "Balance")
            val bonus = UserParseUtils.optDouble(data, "Bonus")
            val pokerWinning = UserParseUtils.optDouble(data, "PokerWinning")
            val primaryBalance = UserParseUtils.optDouble(data, "PrimaryBalance")
            val reservedBalance = UserParseUtils.optDouble(data, "ReservedBalance")
            val promotionOpenBet = UserParseUtils.optDouble(data, "PromotionOpenBet")
            val isRetailAccount = data.getBoolean("IsRetailAccount")
            val hasWagerLimits = data.getBoolean("HasWagerLimits")
            val hasPlayerCard = data.getBoolean("HasPlayerCard")
            val playerCardStatus = UserParseUtils.optString(data, "PlayerCardStatus")
            val preferedPayout = UserParseUtils.optString(data, "PreferedPayout")
            // Arguments are positional, so their order must follow RetailUser's constructor, where
            // birthDay comes before email.
            return RetailUser(id, firstName, lastName, name, userName, birthDay, email, phonenumber, alias, status, lastLogin, balance, bonus, pokerWinning, primaryBalance, reservedBalance, promotionOpenBet, isRetailAccount, hasWagerLimits, hasPlayerCard, playerCardStatus, preferedPayout)
        } catch (e: JSONException) {
            throw IOException("Could not parse retail user", e)
        }
    }

    fun resolveFetchFailure(e: IOException, listener: RetailUserListener) {
        var e: IOException = e
        // Only HttpException bodies are inspected; if the body is not JSON or lacks Reason, the
        // catches leave the original exception as it was.
        if (e is HttpException) {
            try {
                val obj = JSONObject(e.getBody())
                val reason = obj.getString("Reason")
                if ("playerIsPending" == reason) {
                    e = PlayerIsPendingException("Account is Pending")
                }
            } catch (ignored: JSONException) {
            } catch (ignored: ClassCastException) {
            }
        }
        // A val snapshot of the chosen exception for the runnable to report.
        val finalException: IOException = e
        MainThreadExecutor().execute(object : Runnable {
            override fun run() {
                listener.onError(finalException)
            }
        })
    }

    @Throws(IOException::class)
    fun fetchRetailUser(): RetailUser {
        getProviderSettings()
        // The local copy lets the compiler smart-cast the mutable field to non-null.
        val provider = provider
        if (provider != null) {
            val response: AccountRequestResponse = AccountRequestUtils.request(provider, "/retail/UserProfileInclAccount")
            val retailUser = parseRetailUser(response)
            if (retailUser != null) {
                return retailUser
            }
        }
        throw IOException("Missing provider")
    }

    fun fetchRetailUserAsync(listener: RetailUserListener) {
        // Runs the blocking fetch off the caller's thread; both outcomes reach the listener
        // through MainThreadExecutor.
        executor.execute(object : Runnable {
            override fun run() {
                try {
                    val user = fetchRetailUser()
                    MainThreadExecutor().execute(object : Runnable {
                        override fun run() {
                            listener.onSuccess(user)
                        }
                    })
                } catch (e: IOException) {
                    resolveFetchFailure(e, listener)
                }
            }
        })
    }

    interface RetailUserListener {
        fun onSuccess(user: RetailUser?)
        fun onError(e: IOException?)
    }
}
