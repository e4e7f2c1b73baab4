/*
 * On each pushed config update, activates the fetched values, and ConfigValuesListener then
 * publishes them to configFlow; update errors are only reported and leave configFlow unchanged.
 */
package app.config

import com.google.android.gms.internal.ads.NonFatalErrorReporter
import qb.ConfigUpdate
import qb.ConfigUpdateListener
import qb.FirebaseRemoteConfigException

class RemoteConfigInitListener(
    private val service: RemoteConfigService
) : ConfigUpdateListener {
    override fun onUpdate(result: ConfigUpdate) {
        service.remoteConfig.activate()
            .addOnCompleteListener(ConfigValuesListener(service))
    }

    override fun onError(e: FirebaseRemoteConfigException) {
        NonFatalErrorReporter.report(e)
    }
}
