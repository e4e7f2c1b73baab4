package app.config

import kotlinx.coroutines.flow.MutableStateFlow
import p9.e_2
import qb.p_2

class RemoteConfigService {
    val remoteConfig = e_2
        .d()
        .b(p_2::class.java)
        .a("firebase")
    /**
     * Seeded from remoteConfig.c() at construction, so collectors get a value before any listener
     * pushes one.
     */
    val configFlow: MutableStateFlow<Map<String, qb.l_2>> = MutableStateFlow(
        remoteConfig.c()
    )

    init {
        // The values fetched at start, and each update published later, reach configFlow once activated.
        remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigFetchListener(this))
        remoteConfig.addOnConfigUpdateListener(RemoteConfigInitListener(this))
    }

    enum class RemoteConfigKey(val value: String, val defaultValue: String) {
        USE_SPIL_ID_2FA(
            value = "use_spil_id_2fa",
            defaultValue = "false"
        )
    }
}
