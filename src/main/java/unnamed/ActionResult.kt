package unnamed

sealed class ActionResult {
    object Idle : ActionResult()
    /**
     * throwable may be null, so check hasThrowable() before reading its message.
     */
    class Failure(val actionName: String, val throwable: Throwable?) : ActionResult() {
        fun hasThrowable(): Boolean = throwable != null

        /** The share list's form of hasThrowable(). */
        val hasThrowable: Boolean get() = throwable != null

        // Whether the failure carries the server error code 40803
        fun matchesErrorMessage(): Boolean = throwable?.message == "40803"
    }
}
