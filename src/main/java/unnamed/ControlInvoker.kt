package unnamed

/**
 * A control that the conference info editor can dismiss.
 */
interface ControlInvoker {
    fun dispose()
}
