/*
 * Holds one process-wide buffered channel of session results, created lazily on first access.
 */
package app.session

import kotlinx.coroutines.channels.Channel

object SessionChannelHolder {

    val sessionChannel by lazy { Channel<SessionResult>(Channel.BUFFERED) }

}
