/*
 * Runs a producer block as this coroutine's body, with itself as receiver.
 */
package unnamed

private class ProducerCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>,
    block: BarChangeCallback<in ProducerScope<in E>, in Continuation<Unit>, out Any?>
) : AbstractCoroutine<E>(parentContext, channel, false) {
    private val block = block.createCoroutineWithReceiver(this, this)

    override fun openSubscription() =
        innerChannel().openSubscription().also {
            // Calls start only after the subscription is open.
            start()
        }

    override fun startBlock() =
        block.startCoroutineCancellable(this)
}
