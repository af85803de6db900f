package unnamed

/**
 * A stack trace frame.
 */
@SinceKotlin("1.3")
interface StackTraceFrame {
    /**
     * Returns a stack trace element for this frame.
     */
    public fun getStackTraceElement(): StackTraceElement?

    /**
     * Returns a lexically enclosing stack trace frame if any.
     */
    public fun getCallerFrame(): StackTraceFrame?
}
