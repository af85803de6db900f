package unnamed

internal class ActorCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel2<E>
) : AbstractCoroutine<E>(parentContext, channel, initParentJob = true, active = true), ActorScope<E> {
    override val isActive: Boolean get() = super.isActive

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // close returns false when the channel was already closed. An unhandled cause is then
        // reported so it is not lost.
        if (!channel.close(cause) && !handled)
            handleCoroutineException(context, cause)
    }

    override fun onCompleted(value: Unit) {
        // On normal completion the channel closes without a cause.
        channel.close()
    }
}
