package unnamed

/**
 * Hands one result back to whoever asked for it (a dialog's choice, a check's outcome).
 */
fun interface ResultConsumer<T> {
    fun onResult(result: T)
}
