/*
 * Defines the root app configuration, stored in a private SharedPreferences file. It declares
 * selectable options for the app environment, the KVN environment and the KVN polling interval,
 * plus several boolean switches. Each selectable preference gets a lambda that builds a list of
 * named ValueOption entries with createWithValue. Each entry's own lambda builds an environment
 * config or returns a constant. The environment list reads the debug flag from the SikkertSpilApp
 * singleton, so getInstance() must work whenever that list lambda runs.
 */
package app.config2

import android.content.Context
import app.config3.AppConfig
import app.config3.ValueOption
import app.config3.createBooleanPreference
import app.environment.EnvironmentConfig
import app.environment.ProdEnvironmentConfig
import app.environment.Town25EnvironmentConfig
import app.environment.Town33EnvironmentConfig
import app.environment.Town35EnvironmentConfig
import app.environment.Town43EnvironmentConfig
import app.environment.Town43TestEnvironmentConfig
import app.model2.Environment2
import app.options.createWithValue
import app.preferences.createSharedPreference
import dk.brarono.sikkertspil.SikkertSpilApp

/**
 * Preferences live in the private "GalnoNia" file and sit at the top of the config tree, with no
 * parent.
 */
class RootConfig internal constructor(context: Context) : AppConfig(
    "Root",
    context.getSharedPreferences("GalnoNia", Context.MODE_PRIVATE),
    null
) {
    /**
     * The list always holds six entries. With debugMode true the order is Production, Town35,
     * Town25, Town43, Town43 test, Town33; otherwise Town35 and Production trade the first two
     * places.
     */
    val environment = createSharedPreference("Environment", true, 0) {
        buildList<ValueOption<EnvironmentConfig>> {
            // Town35 and Production are created before the branch so that only their order depends
            // on the debug flag.
            val town35 = createWithValue("Town35") {
                // The config object is built inside a value lambda rather than eagerly when the
                // list is assembled.
                Town35EnvironmentConfig()
            }
            val production = createWithValue("Production") {
                ProdEnvironmentConfig()
            }
            // In debug mode Production is listed first
            val isDebug = SikkertSpilApp.getInstance().debugMode
            if (isDebug) {
                add(production)
                add(town35)
            } else {
                add(town35)
                add(production)
            }

            add(createWithValue("Town25") {
                Town25EnvironmentConfig()
            })

            add(createWithValue("Town43") {
                Town43EnvironmentConfig()
            })

            add(createWithValue("Town43 test") {
                Town43TestEnvironmentConfig()
            })

            add(createWithValue("Town33") {
                Town33EnvironmentConfig()
            })
        }
    }

    val enableSslPinning = createBooleanPreference("Enable SSL pinning", true, true)

    val enableNudgeLimitations = createBooleanPreference("Enable nudge limitations", false, true)

    val playCardValidationRequired = createBooleanPreference("Play Card Validation Required", true, true)

    /**
     * Maps each display name to an Environment2 constant.
     */
    val kvnEnvironments = createSharedPreference("KVN environments", true, 0) {
        listOf(
            createWithValue("Production") { Environment2.PRODUCTION },
            createWithValue("UAT") { Environment2.UAT },
            createWithValue("Test") { Environment2.TEST },
        )
    }

    /**
     * The Long values are the seconds shown in each label, for example 120L for Production.
     */
    val kvnPollingInterval = createSharedPreference("KVN polling interval", true, 0) {
        listOf(
            createWithValue("Production(120 seconds)") { 120L },
            createWithValue("Fast(5 seconds)") { 5L },
        )
    }

    val forceSpilId2fa = createBooleanPreference("Force Spil ID 2FA", true, false)
}
