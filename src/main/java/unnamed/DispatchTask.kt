package unnamed

class DispatchTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext,
) : ResponseData(submissionTime, taskContext) {
    /**
     * Refresh sits in finally, so it runs whether the block returns or throws, and any exception
     * still propagates.
     */
    override fun run() {
        try {
            block.run()
        } finally {
            // Notify the task context even if the block throws.
            taskContext.refresh()
        }
    }

    override fun toString() = "Task[${block.classSimpleName()}@${block.hexAddress()}, $submissionTime, $taskContext]"
}
