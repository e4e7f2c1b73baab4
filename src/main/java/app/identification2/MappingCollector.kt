package app.identification2

import dk.brarono.sikkertspil.identification.IdentificationState
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(
  private val upstream: FlowCollector<Pair<IdentificationState, Boolean>>,
  private val enabled: Boolean,
) : FlowCollector<T> {
  /**
   * Pairs each value with the fixed enabled flag; a value that is not an IdentificationState
   * throws ClassCastException.
   */
  override suspend fun emit(value: T) {
    upstream.emit(value as IdentificationState to enabled)
  }
}
