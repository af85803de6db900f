package unnamed

/**
 * Callers get only refresh() and the current size().
 */
interface RefreshableList {
    fun refresh()
    fun size(): Int
}
