package unnamed

/**
 * Decorator for [StatusCodes] that forwards update/dispatch calls
 * to [RxEventBus] as [ConferenceEvent]s while delegating to the original implementation.
 */
class ConferenceEventForwarder(
    private val conferenceEventListener: StatusCodes
) : StatusCodes {

    /**
     * message must be a String or null. Otherwise the cast throws after the wrapped listener has
     * already handled the call.
     */
    override fun dispatch(type: Int, message: Any?, bundle: Any?) {
        // 1. Call the original implementation
        conferenceEventListener.dispatch(type, message, bundle)

        // 2. Post an event to RxEventBus
        RxEventBus.post(ConferenceEvent(type, message as String?, bundle))
    }

    /**
     * A String or null state goes in the event's message slot; any other state goes in the bundle
     * slot. The wrapped listener runs first, as in dispatch.
     */
    override fun update(type: Int, state: Any?) {
        // 1. Call the original implementation
        conferenceEventListener.update(type, state)

        // 2. Post an event to RxEventBus
        if (state is String?) RxEventBus.post(ConferenceEvent(type, state, null))
        else RxEventBus.post(ConferenceEvent(type, null, state))
    }

    // Delegate all other methods
    override fun notifyEvent(type: Int, message: Any?, info: Any?) =
        conferenceEventListener.notifyEvent(type, message, info)

    override fun showMessage(type: Int, credit: Int, message: String?) =
        conferenceEventListener.showMessage(type, credit, message)

    override fun setState(type: Int, value: Int) = conferenceEventListener.setState(type, value)

    override fun attachView(view: Any?) = conferenceEventListener.attachView(view)

    override fun release() = conferenceEventListener.release()

    override fun onAttach(owner: Any?) = conferenceEventListener.onAttach(owner)

    override fun onDetach(owner: Any?) = conferenceEventListener.onDetach(owner)

    override fun reset() = conferenceEventListener.reset()
}
