package unnamed

/** The background list and its current choice, for BackgroundManagerImpl. */
interface BackgroundDataRepository {
    fun getList(): List<BackgroundItem>

    fun getListByIndex(index: Int): List<BackgroundItem>

    /** The user's picture now stands at [url] and is chosen. */
    fun getListByUrl(url: String): List<BackgroundItem>

    fun getCurrent(): BackgroundItem

    companion object {
        const val USER_INDEX = 0
        const val NONE_INDEX = 1
    }
}
