package unnamed

import java.io.IOException

/**
 * Provides a body [DataSink] that can be aborted.
 */
interface BodySource {

    /**
     * Returns the body sink.
     */
    @Throws(IOException::class)
    public fun getSource(): DataSink

    /**
     * Lets the holder abandon the body instead of reading it through getSource.
     */
    public fun abort()
}
