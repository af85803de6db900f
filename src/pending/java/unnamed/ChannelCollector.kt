package unnamed

@kotlinx.coroutines.InternalCoroutinesApi
class ChannelCollector<T>(
    private val channel: xl5<T>
) : FlowCollector<T> {
    /**
     * Forwards each emitted value to the wrapped channel through C.
     */
    override suspend fun emit(value: T) {
        channel.C(value)
    }
}
