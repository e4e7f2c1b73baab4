package app.config

import com.google.android.gms.internal.ads.NonFatalErrorReporter
import qb.a_2
import qb.c_2
import qb.i_2

class RemoteConfigInitListener(
    private val service: RemoteConfigService
) : c_2 {
    override fun a(result: a_2) {
        // ConfigValuesListener pushes the values that follow into configFlow.
        service.remoteConfig.a()
            .addOnCompleteListener(ConfigValuesListener(service))
    }

    override fun b(e: i_2) {
        NonFatalErrorReporter.report(e)
    }
}
