package unnamed


import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okio.Timeout
import java.io.IOException

/**
 * A call is a request that has been prepared for execution and can be canceled.
 */
interface Call : Cloneable {
    /** Returns the original request that initiated this call.  */
    fun request(): Request
    @Throws(IOException::class)
    fun execute(): Response
    /**
     * The outcome reaches the given Callback instead of being returned.
     */
    fun enqueue(responseCallback: Callback)

    /**
     * Cancels the request, if possible.
     */
    fun cancel()
    /**
     * Read-only status flags that implementations keep current.
     */
    val isExecuted: Boolean
    val isCanceled: Boolean
    /**
     * Returns a timeout that spans the entire call.
     */
    fun timeout(): Timeout

    /**
     * Creates a new, identical call to this one.
     */
    public override fun clone(): Call

    /**
     * A fun interface, so a lambda taking a Request can serve as a Factory.
     */
    fun interface Factory {
        fun newCall(request: Request): Call
    }
}
