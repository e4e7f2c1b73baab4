package app.config

import kotlinx.coroutines.flow.MutableStateFlow
import p9.FirebaseApp
import qb.RemoteConfigComponent

class RemoteConfigService {
    val remoteConfig = FirebaseApp
        .getInstance()
        .get(RemoteConfigComponent::class.java)
        .get("firebase")
    /**
     * Seeded from remoteConfig.getAll() at construction, so collectors get a value before any listener
     * pushes one.
     */
    val configFlow: MutableStateFlow<Map<String, qb.FirebaseRemoteConfigValue>> = MutableStateFlow(
        remoteConfig.getAll()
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
