/*
 * A source of signals that carry no data, delivered as a Flow of Unit.
 */
package channels

import kotlinx.coroutines.flow.Flow

interface ChannelSignals {
    fun signals(): Flow<Unit>
}
