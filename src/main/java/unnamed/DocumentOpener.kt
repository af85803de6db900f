package unnamed

/**
 * Opens the documents shared in a conference and reports the outcome.
 */
class DocumentOpener {
    sealed class Event {
        /** The document with this id is open; data is what it opened to. */
        class Opened(val data: Any?, val id: String?) : Event()

        class Failed(val id: String?) : Event()
    }
}
