package unnamed

private class DispatchedResume(private val dispatcher: TaskDispatcher, private val continuation: jz<Unit>) : Runnable {
    /**
     * Each call to run hands Unit to the continuation through the given dispatcher.
     */
    override fun run() = continuation.resumeOn(dispatcher, Unit)
}
