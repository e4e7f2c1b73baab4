package app.session

import androidkeystore.AndroidKeyStoreProvider
import app.update.AppUpdateManager
import backend.StandInBackendRule
import cardvalidation.CardValidationResult
import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse.PlayCardState
import dk.brarono.sikkertspil.SikkertSpilApp
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's own API client (the retail identification's, built by AppModule) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppClientSessionTest {

    @get:Rule
    val backend = StandInBackendRule()

    private val app get() = RuntimeEnvironment.getApplication() as SikkertSpilApp

    private fun validatePlayCard() = runBlocking { app.appModule.retailCustomerIdentificationConfiguration.repository.validate() }

    @Test
    fun a401IsAnsweredWithAnIdentitySessionFromTheWebLoginsCookies() {
        AndroidKeyStoreProvider.install()
        // The portal's cookies, as the web login hands them to the app, are its access token.
        val login = OkHttpClient.Builder().followRedirects(false).build().newCall(
            Request.Builder().url(app.environment.ssoUrl + "login")
                .post(FormBody.Builder().add("username", "anna").add("password", "anna1234").build()).build()
        ).execute()
        // Only each cookie's name=value part before its first ';' is kept, and the pairs are
        // joined with ';', so "a=1; Path=/" and "b=2" give "a=1;b=2".
        app.appModule.playCardRepository.token = login.headers("Set-Cookie").joinToString(";") { it.substringBefore(';') }

        // The call gets a 401 for an identity session; the app fetches one with the token and retries.
        val result = validatePlayCard()

        assertEquals(PlayCardState.Active, (result as CardValidationResult.Success).validationResponse.state)
        // The identity session fetched for the retry is kept by the session manager.
        assertNotNull(app.sessionManager.identitySession?.token)
    }

    @Test
    fun a503FromTheSessionServiceSetsTheMaintenanceStatus() {
        val seen = ArrayList<AppUpdateManager.Status>()
        val observer: (AppUpdateManager.Status) -> Unit = { seen += it }
        // statusObservers maps each observer to Unit, so adding a key registers the listener.
        app.appUpdateManager.statusObservers[observer] = Unit
        backend.backend.serviceDownCode = 503

        val result = validatePlayCard()

        assertEquals(CardValidationResult.Failure.GenericFailure, result)
        val down = AppUpdateManager.Status.ServerDown(AppUpdateManager.ServerDownReason.UNAVAILABLE)
        assertEquals(down, app.appUpdateManager.status)
        // The observer sees exactly one status change, so the failure is reported once.
        assertEquals(listOf(down), seen)
    }
}
