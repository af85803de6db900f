package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The document messages between this endpoint and the others of the conference: what they send
 * (eventFlow), and what this endpoint sends them (deliver: the storage's and opener's
 * announcements; publish: the viewer's pages, scrolls, drawings and pointers).
 */
interface DocumentEventDelivery {
    fun eventFlow(): Flow<EndpointMessage>

    fun deliver(event: EndpointMessage)

    fun publish(event: EndpointMessage)
}
