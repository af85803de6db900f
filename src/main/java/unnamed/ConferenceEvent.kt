package unnamed

/**
 * A conference event as ConferenceEventForwarder posts it to RxEventBus: the event code, its
 * message and its data.
 */
class ConferenceEvent(val code: Int, val message: String?, val data: Any?)
