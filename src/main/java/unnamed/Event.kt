package unnamed

/**
 * A value sent once through LiveData: an observer takes it with getContentIfNotHandled, so a
 * re-delivered event after a configuration change is not acted on twice.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
