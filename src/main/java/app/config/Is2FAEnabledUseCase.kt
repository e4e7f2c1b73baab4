/*
 * Produces a stream of whether two-factor login is on: the service's configFlow map is reduced to
 * one Boolean, then OR-ed with a local force flag. Each collect builds a new pair of wrapper
 * collectors, so no state is shared between collections.
 */
package app.config

import app.binding.BindingAdapters
import app.config2.RootConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class Is2FAEnabledUseCase(
    firebaseRemoteConfigService: RemoteConfigService,
    private val flags: RootConfig
) {
    /**
     * Held so the flow built in observeIs2FAEnabled can read configFlow at call time.
     */
    private val service: RemoteConfigService = firebaseRemoteConfigService

    fun observeIs2FAEnabled() = BindingAdapters.asFlow(
        EnabledFlow(
            RemoteConfigFlow(
                service.configFlow
            ), this
        )
    )

    /**
     * Reads forceSpilId2fa on every upstream emission, so a changed flag is only seen after the
     * next remote value arrives.
     */
    class EnabledFlow(
        private val remoteFlow: RemoteConfigFlow,
        private val useCase: Is2FAEnabledUseCase
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val flowCollector = EnabledFlowCollector(collector, useCase)
            remoteFlow.collect(flowCollector)
        }
    }

    class EnabledFlowCollector(
        private val collector: FlowCollector<Boolean>,
        private val useCase: Is2FAEnabledUseCase
    ) : FlowCollector<Boolean> {
        // The local force flag wins over the remote value.
        override suspend fun emit(value: Boolean) {
            val enabled = useCase.flags.forceSpilId2fa.selectedValue || value
            collector.emit(enabled)
        }
    }

    /**
     * Collecting a StateFlow first delivers its current value and never completes, so this flow
     * stays live until the collector is cancelled.
     */
    class RemoteConfigFlow(
        private val configFlow: MutableStateFlow<Map<String, qb.FirebaseRemoteConfigValue>>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val flowCollector = RemoteConfigFlowCollector(collector)
            configFlow.collect(flowCollector)
        }

        class RemoteConfigFlowCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<Map<String, qb.FirebaseRemoteConfigValue>> {
            // Falls back to the key's default when the remote value is missing.
            override suspend fun emit(value: Map<String, qb.FirebaseRemoteConfigValue>) {
                // With no "use_spil_id_2fa" entry, "false".toBoolean() gives false; if the force
                // flag is also false, false is emitted.
                val enabled = value[RemoteConfigService.RemoteConfigKey.USE_SPIL_ID_2FA.value]?.asBoolean()
                    ?: RemoteConfigService.RemoteConfigKey.USE_SPIL_ID_2FA.defaultValue.toBoolean()
                collector.emit(enabled)
            }
        }
    }
}
