package ds.shape.dk.pam.mitid

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.configuration.Configuration
import ds.shape.dk.pam.configuration.ConfigurationData
import ds.shape.dk.pam.login.LoginActivity
import com.google.gson.annotations.SerializedName

/**
 * Class representing a PAM ticket object.
 *
 * @property url - url opened to handle the ticket.
 * @property checksum - [String] ticket checksum
 */
data class PAMTicket(
        @SerializedName(PAM_TICKET_URL)
        val url: String,
        @SerializedName(PAM_TICKET_QUERY_CHECKSUM)
        val checksum: String
) {

    companion object {

        /** [String] app link to start account authentication flow. */
        private const val PAM_TICKET_LOGIN_URL = "app://external/login"

        /** [String] app link to start account identity confirmation flow. */
        private const val PAM_TICKET_IDENTITY_CONFIRMATION_URL = "app://external/identity-confirmation"

        /** [String] app link to start account sikkertspil login flow. */
        private const val PAM_TICKET_SIKKERTSPIL_LOGIN_URL = "app://external/sikkertspil-login"

        /** [String] value for final redirect url after successful flow. */
        private const val PAM_TICKET_QUERY_LOGIN_SUCCESS_URL_VALUE = "app://login-success"

        /** [String] json field name for ticket route url. */
        const val PAM_TICKET_URL = "url"

        /** [String] json field name and query parameter name for ticket checksum. */
        const val PAM_TICKET_QUERY_CHECKSUM = "checksum"

        /** [String] query parameter name for ticket webview url. */
        private const val PAM_TICKET_QUERY_WEB_URL = "webviewUrl"

        /** [String] query parameter name for ticket webview visibility. */
        private const val PAM_TICKET_QUERY_WEB_VISIBLE = "webviewVisible"

        /** [String] query parameter name for final redirect url after successful flow. */
        private const val PAM_TICKET_QUERY_LOGIN_SUCCESS_URL = "loginSuccessUrl"

        /** [String] [android.content.SharedPreferences] name for ticket storage. */
        private const val PAM_TICKET_PREFERENCES_NAME = "PREFERENCES_NAME_PAM_TICKET"

        /** [String] [android.content.SharedPreferences] key for ticket checksum storage. */
        private const val PAM_TICKET_PREFERENCES_KEY = "KEY_PAM_TICKET"

        /** [String] ticket error title. */
        const val PAM_TICKET_ERROR_TITLE = "Login fejlede"

        /** [String] ticket error description. */
        const val PAM_TICKET_ERROR_DESCRIPTION = "Login fejlede. Prøv venligst igen."

        /** [String] identity confirmation error title. */
        const val PAM_TICKET_IDENTITY_CONFIRMATION_ERROR_TITLE = "Identitetsbekræftelse fejlede"

        /** [String] identity confirmation error description. */
        const val PAM_TICKET_IDENTITY_CONFIRMATION_ERROR_DESCRIPTION = "Der opstod en fejl, og vi kunne ikke bekræfte din identitet. Prøv venligst igen."

        /** [String] key for ticket type. */
        const val PAM_TICKET_TICKET_TYPE = "ticketType"

        /** [String] field name for ticket ds application id. */
        const val PAM_TICKET_DS_APPLICATION_ID = "dsapplicationid"

        /** [String] field name for ticket sdk version. */
        const val PAM_TICKET_SDK_VERSION = "sdkVersion"

        /** [String] field name for ticket callback url. */
        const val PAM_TICKET_CALLBACK_URL = "callbackUrl"

        /** [String] field name for ticket caller url. */
        const val PAM_TICKET_CALLER_URL = "callerUrl"

        /** [String] field name for ticket platform. */
        const val PAM_TICKET_PLATFORM = "platform"

        /** [String] ticket platform value for android. */
        const val PAM_TICKET_PLATFORM_ANDROID = "Android"

        /**
         * Clears stored pam ticket from local storage.
         *
         * @param context - used to access [SharedPreferences].
         */
        private fun clearSharedPreferences(context: Context) {
            val pamTicketPreferences = context.getSharedPreferences(PAM_TICKET_PREFERENCES_NAME, Context.MODE_PRIVATE)
            pamTicketPreferences.edit().clear().apply()
        }

        /**
         * Generates a Pam ticket to handle an operation depending on the input arguments,
         * opens it in [PAMCustomTab] and stores its checksum and type.
         *
         * @param context - required to start [PAMCustomTab].
         * @param ticketType - [TicketType] supported.
         * @param interceptedUrl - intercepted app link passed on to ticket generation.
         * @param onTicketStatusChangedListener - notified when generation starts and when it fails.
         */
        private fun generatePamTicket(context: Context,
                                      ticketType: TicketType,
                                      interceptedUrl: String,
                                      onTicketStatusChangedListener: ((PAMTicketStatus, TicketType) -> Unit) = { _, _ -> }) {
            AsyncTask.execute {
                try {
                    onTicketStatusChangedListener(PAMTicketStatus.GENERATING_TICKET, ticketType)
                    val apiKey = PAM.getInstance().apiKey
                    val appVersionName = PAM.getInstance().appVersionName
                    val appVersionCode = PAM.getInstance().appVersionNumber
                    val config: ConfigurationData = Configuration.getConfiguration(apiKey, appVersionName, appVersionCode, PAM.isIsUsingTestConfiguration())
                    val provider = PAM.getInstance().provider
                    val jSessionCookie = if (ticketType == TicketType.IDENTITY_CONFIRM) AccountKit.getInstance().accountStore.getSiteCoreJSessionIdCookie() else null
                    val pamTicket = Configuration.generateTicket(provider, ticketType, jSessionCookie, config.settings.applicationId,
                            interceptedUrl)
                    PAMCustomTab.launchURL(context, pamTicket.url, 1201)
                    val mitidPreferences = context.getSharedPreferences(PAM_TICKET_PREFERENCES_NAME, Context.MODE_PRIVATE)
                    mitidPreferences.edit().putString(PAM_TICKET_PREFERENCES_KEY, pamTicket.checksum).apply()
                    // Save ticketType into SharedPreferences
                    mitidPreferences.edit().putString(PAM_TICKET_TICKET_TYPE, ticketType.ticketName).apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                    onTicketStatusChangedListener(PAMTicketStatus.TICKET_FAILURE, ticketType)
                }
            }
        }

        /**
         * Generates the ticket directly when a listener was set or the context is [LoginActivity],
         * otherwise starts the MitID handling activity.
         *
         * @param context - used to generate the ticket or start the activity.
         * @param lambda - listener for ticket status changes.
         * @param lambdaHasBeenSet - whether a custom listener was set.
         */
        private fun invokePamTicketGeneration(
            context: Context,
            ticketType: TicketType,
            appLink: String,
            lambda: ((PAMTicketStatus, TicketType) -> Unit) = { _, _ -> },
            lambdaHasBeenSet: Boolean
        ) {
            if (lambdaHasBeenSet || context is LoginActivity) {
                generatePamTicket(context, ticketType, appLink, lambda)
            } else {
                startMitIDHandlingActivity(context, ticketType, appLink)
            }
        }

        /**
         * Starts [LoginActivity] for result to handle the MitID flow.
         *
         * @param context - must be an [Activity], used to startActivityForResult.
         */
        private fun startMitIDHandlingActivity(context: Context, ticketType: TicketType, appLink: String) {
            val intent = LoginActivity.getIntent(context, ticketType, appLink)
            (context as Activity).startActivityForResult(intent, MITID_HANDLING_ACTIVITY_REQUEST_CODE)
        }

        /**
         * Parses the MitId uri together with the checksum stored in [PAMTicket.PAM_TICKET_PREFERENCES_NAME] preferences.
         *
         * @param context - requires context for reading the preferences.
         * @param uriData - data with which MitId was started.
         *
         * @return [MitIdData] containing all MitId data to be used for further navigation.
         */
        fun parseMitIdData(context: Context, uriData: Uri): MitIdData {
            val mitidWebUrlString = uriData.getQueryParameter(PAM_TICKET_QUERY_WEB_URL) ?: ""
            val mitidWebUrlVisibility = uriData.getQueryParameter(PAM_TICKET_QUERY_WEB_VISIBLE)
            val mitidWebUrlVisibilityBool = !TextUtils.isEmpty(mitidWebUrlVisibility) && mitidWebUrlVisibility == "0"

            val mitidPreferences = context.getSharedPreferences(PAM_TICKET_PREFERENCES_NAME, Context.MODE_PRIVATE)
            val checksum = mitidPreferences.getString(PAM_TICKET_PREFERENCES_KEY, null)

            val mitIdUri = Uri.parse(mitidWebUrlString)
                    .buildUpon()
                    .appendQueryParameter(PAM_TICKET_QUERY_CHECKSUM, checksum)
                    .appendQueryParameter(PAM_TICKET_QUERY_LOGIN_SUCCESS_URL, PAM_TICKET_QUERY_LOGIN_SUCCESS_URL_VALUE)
                    .build()

            // Clear previously saved ticket from preferences
            clearSharedPreferences(context)

            return MitIdData(mitIdUri.toString(), mitidWebUrlVisibilityBool)
        }

        /**
         * Checks whether MitID flow should start based on the app link
         *
         * @param context - context needed for [PAMCustomTab] and Intent
         * @param url - client app link
         * @param onTicketStatusChangedListener - listener to be fired for ticket lifecycle
         *
         * @return [Boolean] whether MitID flow was invoked
         */
        fun shouldInvokeMitIDFlow(context: Context,
                                  url: String,
                                  onTicketStatusChangedListener: ((PAMTicketStatus, TicketType) -> Unit) = { _, _ -> }) = shouldInvokeMitIDFlow(context, url, onTicketStatusChangedListener, false)

        /**
         * Checks whether MitID flow should start based on the app link
         *
         * @param context - context needed for [PAMCustomTab] and Intent
         * @param url - client app link
         * @param onTicketStatusChangedListener - listener to be fired for ticket lifecycle
         * @param ticketStatusChangedListenerSet - generates the ticket directly instead of starting
         * the MitID handling activity
         *
         * @return [Boolean] whether MitID flow was invoked
         */
        fun shouldInvokeMitIDFlow(context: Context,
                                  url: String,
                                  onTicketStatusChangedListener: ((PAMTicketStatus, TicketType) -> Unit) = { _, _ -> },
                                  ticketStatusChangedListenerSet: Boolean = false): Boolean {
            return when {
                url.startsWith(PAM_TICKET_LOGIN_URL) -> {
                    invokePamTicketGeneration(context, TicketType.LOGIN, url, onTicketStatusChangedListener, ticketStatusChangedListenerSet)
                    true
                }
                url.startsWith(PAM_TICKET_IDENTITY_CONFIRMATION_URL) -> {
                    invokePamTicketGeneration(context, TicketType.IDENTITY_CONFIRM, url, onTicketStatusChangedListener, ticketStatusChangedListenerSet)
                    true
                }
                url.startsWith(PAM_TICKET_SIKKERTSPIL_LOGIN_URL) -> {
                    invokePamTicketGeneration(context, TicketType.SIKKERTSPIL_LOGIN, url, onTicketStatusChangedListener, ticketStatusChangedListenerSet)
                    true
                }
                else -> false
            }
        }

    }
}
