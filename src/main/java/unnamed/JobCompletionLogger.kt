/*
 * Job completion callback that formats the finishing cause's message, or null on normal
 * completion, into text.
 */
package unnamed

object JobCompletionLogger : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        StringBuilder().apply {
            append("job complete: ")
            append(cause?.message)
        }
    }
}
