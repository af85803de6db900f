package unnamed

import java.io.IOException

/**
 * Provides a body [DataSink] that can be aborted.
 */
interface CacheRequest {

    /**
     * Returns the body sink.
     */
    @Throws(IOException::class)
    public fun body(): DataSink

    /**
     * Lets the holder abandon the body instead of writing it through body.
     */
    public fun abort()
}
