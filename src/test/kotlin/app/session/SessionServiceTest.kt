package app.session

import app.appinfo.AppIdentifier
import app.appinfo.AppInterceptor
import app.update.AppUpdateManager
import app.update.ServerStatusInterceptor
import backend.StandInBackendRule
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionServiceTest {

    @get:Rule
    val backend = StandInBackendRule()

    private val updates = AppUpdateManager()
    private val appIdentifier = AppIdentifier("15", "Robolectric")
    /**
     * Read by the session headers each time an identity token is requested, so setting it after
     * the login takes effect without rebuilding the client.
     */
    private var pamToken = ""
    private val config = SessionConfig.DefaultSessionConfig(
        "https://api.backend.example/app/",
        "https://api.backend.example/app/",
        OkHttpClient.Builder(),
        object : SessionConfigProvider { override fun getAuth(): Any? = null },
        { null },
        { SessionHeaders.Enabled(onIdentityTokenRequested = { pamToken }, onPersistedIdentityTokenRequested = { null }) }
    )
    private val statusInterceptor = ServerStatusInterceptor(updates)
    private val sessionClient = SessionClient(config, appIdentifier, statusInterceptor)
    private val manager = SessionManager(sessionClient, appIdentifier)
    /**
     * SessionRetryInterceptor is set as OkHttp's authenticator, which OkHttp calls only for 401
     * answers; it shares its manager with the SessionInterceptor.
     */
    private val client = ClientBuilderFactory(sessionClient, statusInterceptor, AppInterceptor(appIdentifier))()
        .newBuilder()
        .addInterceptor(SessionInterceptor(manager))
        .authenticator(SessionRetryInterceptor(manager))
        .build()
    private val validation =
        "https://customer-identification.platform.example/api/v1/consumer/customer-identifications/play-card-validation"

    @Test
    fun a401IsAnsweredByRenewingTheSessionItsAuthTypeNames() {
        val login = OkHttpClient.Builder().followRedirects(false).build().newCall(
            Request.Builder().url("https://sso-dli.gaming.example/login")
                .post(FormBody.Builder().add("username", "anna").add("password", "anna1234").build()).build()
        ).execute()
        // Redirects are not followed so that the Location header can be read; the token is the
        // josso_assertion_id query value, up to the next '&'.
        pamToken = login.header("Location")!!.substringAfter("josso_assertion_id=").substringBefore("&")

        // identity_session: an identity session is fetched with the player's token and the call retried.
        client.newCall(Request.Builder().url(validation).build()).execute().use {
            assertEquals(200, it.code)
            assertTrue(it.body!!.string().contains("\"play_card_state\":\"active\""))
        }

        // api_session: the rejected API session is renewed and the call retried once.
        val expired = manager.apiSession!!.token
        // After the sessions expire, the call is expected to end in a 401 naming identity_session,
        // yet the API session's token must still have changed.
        backend.backend.expireSessions()
        client.newCall(Request.Builder().url(validation).build()).execute().use {
            assertEquals(401, it.code)
            assertTrue(it.body!!.string().contains("identity_session"))
        }
        assertNotEquals(expired, manager.apiSession!!.token)
    }

    @Test
    fun a503FromTheSessionServiceSetsTheServerDownStatus() {
        val seen = ArrayList<AppUpdateManager.Status>()
        val observer: (AppUpdateManager.Status) -> Unit = { seen += it }
        updates.statusObservers[observer] = Unit
        backend.backend.serviceDownCode = 503

        // runCatching keeps the thrown exception so its type can be checked instead of failing the
        // test.
        val failure = runCatching { manager.fetchApiSession() }.exceptionOrNull()

        assertTrue(failure is SessionManager.SessionException.CallFailed)
        val down = AppUpdateManager.Status.ServerDown(AppUpdateManager.ServerDownReason.UNAVAILABLE)
        assertEquals(down, updates.status)
        // The observer sees a single status change.
        assertEquals(listOf(down), seen)
    }
}
