package unnamed

/**
 * Changes the conference title; true when the change was taken.
 */
interface TitleUpdater {
    suspend fun updateTitle(newTitle: String): Boolean
}
