package unnamed

/**
 * Contract with two operations: refresh() and size(), which returns an Int.
 */
interface TaskContext {
    fun refresh()
    fun size(): Int
}
