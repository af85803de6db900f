package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The receiving side of a signalling client: every message that arrives on a subscribed topic.
 */
interface MessageReceiver {
    val messages: Flow<TopicMessage>
}
