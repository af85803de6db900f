package unnamed

/**
 * How far a conference connection has come, and the errors on the way.
 */
interface ConnectionObserver {
    fun onStepChanged(step: ServerConfig.ConnectionStep)
    fun onConnectionError(error: ServerConfig.ErrorType)
}
