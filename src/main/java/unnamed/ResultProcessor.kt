package unnamed

/**
 * Hands a result that a screen receives on to its callback: a failure to onError with its
 * message, anything else to onComplete.
 */
interface ResultProcessor {

    interface Callback {
        fun onError(error: String?)

        fun onComplete()
    }

    fun process(result: Any?)
}
