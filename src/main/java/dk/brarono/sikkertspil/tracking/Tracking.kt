package dk.brarono.sikkertspil.tracking

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.meldelio.Meldelio
import dk.brarono.sikkertspil.SikkertSpilApp
import dk.brarono.sikkertspil.tracking.adjust.AdjustLifecycleCallbacks
import dk.brarono.sikkertspil.tracking.meldelio.MeldelioDataLayer
import java.security.MessageDigest

private const val USER_ID_SALT = """USER_ID_SALT_PLACEHOLDER"""


private const val MELDELIO_APP_ID = "MELDELIO_APP_ID_PLACEHOLDER"
private const val MELDELIO_ACCOUNT_ID = "MELDELIO_ACCOUNT_ID_PLACEHOLDER"

private const val ADJUST_APP_TOKEN = "ADJUST_APP_TOKEN_PLACEHOLDER"

private const val ACCOUNT_TYPE_DEFAULT = "default"

private const val ACCOUNT_TYPE_RETAIL = "retailer"

internal val adjustEnvironment: String =
    if (SikkertSpilApp.instance.debugMode) "sandbox" else "production"

/**
 * Where the app's tracking goes: screen views and user events to the tag SDK through [MeldelioDataLayer],
 * Adjust events to Adjust. Screen views carry the user and play card last set.
 */
object Tracking {

    private val meldelioDataLayer = MeldelioDataLayer()

    @Volatile
    private var userData = UserData(isLoggedIn = false)

    @Volatile
    private var playCardData: PlayCardData? = null

    /**
     * Starts the tag SDK and Adjust and registers the Adjust lifecycle callbacks; called once from the
     * Application's onCreate.
     */
    fun initialize(application: Application) {
        Meldelio.initialize(application, MELDELIO_ACCOUNT_ID, MELDELIO_APP_ID)
        Adjust.onCreate(AdjustConfig(application, ADJUST_APP_TOKEN, adjustEnvironment))
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    fun trackEvent(event: TrackingEvent) {
        when (event) {
            is TrackingEvent.ScreenView -> {
                val user = userData
                meldelioDataLayer.trackScreen(
                    event,
                    spilkortId = playCardData?.cardNumber,
                    idGlobal = user.id?.let { hashUserId(it) },
                    isLoggedIn = user.isLoggedIn.toString(),
                    accountType = user.accountType?.value,
                    customerId = user.id
                )
            }
            is TrackingEvent.UserEvent -> meldelioDataLayer.trackEvent(event)
            is TrackingEvent.AdjustEvent -> Adjust.trackEvent(AdjustEvent(event.eventToken))
        }
    }

    /**
     * The user that later screen views are tracked for.
     */
    fun setUserData(userData: UserData) {
        this.userData = userData
    }

    /**
     * The play card that later screen views are tracked with; null when there is none.
     */
    fun setPlayCardData(playCardData: PlayCardData?) {
        this.playCardData = playCardData
    }

    /**
     * The user id salted and hashed (SHA-256, lower-case hex).
     */
    private fun hashUserId(id: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest((id + USER_ID_SALT).toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    data class UserData(
        val id: String? = null,
        val isLoggedIn: Boolean,
        val accountType: AccountType? = null
    )

    data class PlayCardData(val cardNumber: String)

    enum class AccountType(val value: String) {
        Default(ACCOUNT_TYPE_DEFAULT),
        Retail(ACCOUNT_TYPE_RETAIL)
    }
}
