package unnamed

/**
 * A unit of work of the scheduler copy (DispatchTask): when it was submitted, and the context it
 * reports to once it has run.
 */
abstract class ResponseData(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable
