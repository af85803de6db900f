/*
 * An Error subclass, visible only inside its module, carrying a message and a required cause.
 */
package unnamed

internal class FatalWrapperError(message: String, cause: Throwable) : Error(message, cause)
