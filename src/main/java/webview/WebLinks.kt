/*
 * Fixed web links the app opens, each a singleton holding its complete URL. Most links append a
 * path and application-id query to the server config's web base URL. Two links point at fixed
 * external sites instead.
 */
package webview

import app.environment.Town43EnvironmentConfig
import app.environment.Town43TestEnvironmentConfig
import dk.brarono.sikkertspil.SikkertSpilApp

sealed class WebLinks(val url: String) {
    object PrivacyPolicyLink : WebLinks(
        url = baseUrl +
                "regler_og_vilkaar/vilkaar/privatlivspolitik?dsApplicationId=YOUR_APP_ID"
    )

    object ResponsibilityLink : WebLinks(
        url = baseUrl +
                "regler_og_vilkaar/vilkaar/ansvarlighed?dsApplicationId=YOUR_APP_ID"
    )

    object StopSpilletLink : WebLinks(
        url = "https://www.stopspillet.dk/"
    )

    object SpillemyndighedenLink : WebLinks(
        url = "https://spillemyndigheden.dk/"
    )

    object ResponsibleGamingLink : WebLinks(
        url = "$baseUrl" + "spil-med-omtanke?dsApplicationId=YOUR_APP_ID"
    )

    object ProgramGuideLink : WebLinks(
        url = programGuideUrl()
    )

    object GameRulesLink : WebLinks(
        url = baseUrl +
                "regler_og_vilkaar/reglervilkaar_sikkert_spil/spilleregler_sikkertspil" +
                "?dsApplicationId=YOUR_APP_ID"
    )

    object GameTermsLink : WebLinks(
        url = baseUrl +
                "regler_og_vilkaar/reglervilkaar_sikkert_spil/vilkaar/vilkaar_sikkert_spil" +
                "?dsApplicationId=YOUR_APP_ID"
    )

    companion object {
        /**
         * Read once, when WebLinks is first initialised, so every link keeps the server config
         * current at that moment, and the app instance must already exist by then.
         */
        private val baseUrl = SikkertSpilApp.getInstance().serverConfig.webBaseUrl()

        private fun programGuideUrl(): String {
            val config = SikkertSpilApp.getInstance().serverConfig
            // Both Town43 configs serve the program guide directly under the base URL; every other
            // config uses the oddset/ sub-path.
            return if (config is Town43EnvironmentConfig || config is Town43TestEnvironmentConfig) {
                baseUrl + "programbladet?dsApplicationId=YOUR_APP_ID"
            } else {
                baseUrl + "oddset/programbladet?dsApplicationId=YOUR_APP_ID"
            }
        }

    }
}
