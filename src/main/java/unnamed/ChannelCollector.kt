/*
 * Forwards each flow emission into a send channel, suspending emit while the channel cannot take
 * the value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.SendChannel
@kotlinx.coroutines.InternalCoroutinesApi
class ChannelCollector<T>(
    private val channel: SendChannel<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        channel.send(value)
    }
}
