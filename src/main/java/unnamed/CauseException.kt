/*
 * Runtime exception that needs both a message and a cause.
 */
package unnamed

class CauseException(message: String, cause: Throwable) :
    RuntimeException(message, cause)
