package unnamed

/**
 * A value handed from a view model to its screen through LiveData once: reading it marks it
 * handled, so a screen that is recreated does not act on it again. peekContent reads it without
 * marking it.
 */
open class Event<out T>(private val value: T) {

    var hasBeenHandled = false
        private set

    /** The value if it was not handled yet, and marks it handled. */
    @get:JvmName("content")
    val content: T?
        get() = getContentIfNotHandled()

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return value
    }

    /** As getContentIfNotHandled, for callers that cast the value themselves. */
    fun getContent(): Any? = getContentIfNotHandled()

    /** As getContentIfNotHandled, cast to the type the caller names. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("getContentAs")
    fun <R> getContent(): R? = getContentIfNotHandled() as R?

    fun peekContent(): T = value

    fun consume() {
        hasBeenHandled = true
    }
}
