package unnamed

/**
 * The timeline screen as its pages see it: the tab menu, the image viewer and notices.
 */
interface TimelineView {
    val viewTag: String

    fun isTimelineVisible(): Boolean

    fun hideTimeline()

    fun showTimeline()

    fun hideImageViewer()

    suspend fun showImageViewer(imageUrl: String?, userName: String?, time: Long)

    fun showMessage(message: String)
}
