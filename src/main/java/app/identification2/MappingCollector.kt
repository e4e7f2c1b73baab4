package app.identification2

import dk.brarono.sikkertspil.identification.IdentificationScreenState
import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector<T>(
  private val upstream: FlowCollector<Pair<IdentificationScreenState, Boolean>>,
  private val enabled: Boolean,
) : FlowCollector<T> {
  /**
   * Pairs each value with the fixed enabled flag; a value that is not an IdentificationScreenState
   * throws ClassCastException.
   */
  override suspend fun emit(value: T) {
    upstream.emit(value as IdentificationScreenState to enabled)
  }
}
