package unnamed

/**
 * Adds no members. All behaviour comes from LockFreeQueue, constructed with false.
 */
class DefaultLoadingViewModel : LockFreeQueue<ResponseData?>(false)
