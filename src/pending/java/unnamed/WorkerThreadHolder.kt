package unnamed

internal class WorkerThreadHolder(private val workerThread: Thread) : yl1() {
    /**
     * Always returns the thread passed at construction; it is never replaced.
     */
    override fun x1(): Thread = workerThread
}
