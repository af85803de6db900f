/*
 * dispose releases a Received through release(); taskContext exposes a ResponseData's response.
 */
package unnamed

internal fun Received.dispose() {
    release()
}

internal val ResponseData.taskContext: Received
    get() = response
