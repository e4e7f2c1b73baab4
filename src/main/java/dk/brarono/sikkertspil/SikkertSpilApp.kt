package dk.brarono.sikkertspil

import android.app.Application
import android.content.pm.ApplicationInfo
import app.config2.RootConfig
import app.environment.EnvironmentConfig
import dk.brarono.sikkertspil.tracking.Tracking

/**
 * The application: holds the config tree, the environment it selects and the app's module, and starts each part
 * of the app that runs for the whole process.
 */
class SikkertSpilApp : Application() {

    /**
     * True in a debuggable build.
     */
    val debugMode: Boolean by lazy { applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 }

    val isRelease: Boolean get() = !debugMode

    lateinit var rootConfig: RootConfig
        private set

    /**
     * The environment selected in the config tree.
     */
    val environment: EnvironmentConfig get() = rootConfig.environment.selectedValue

    override fun onCreate() {
        super.onCreate()
        instance = this
        rootConfig = RootConfig(this)
        Tracking.initialize(this)
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: SikkertSpilApp
            private set

        @JvmStatic
        fun getInstance(): SikkertSpilApp = instance
    }
}
