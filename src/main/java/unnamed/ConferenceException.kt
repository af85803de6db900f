package unnamed

/**
 * Each constructor forwards to the matching RuntimeException constructor. The no-argument one
 * leaves both message and cause null.
 */
class ConferenceException : RuntimeException {
  /**
   * Creates a new conference exception without a message or cause.
   */
  constructor()

  /**
   * Creates a new conference exception with a detail message and no cause.
   *
   * @param message The detail message.
   */
  constructor(message: String?) : super(message)

  /**
   * Creates a new conference exception with no detail message and a cause.
   *
   * @param cause The cause.
   */
  constructor(cause: Throwable?) : super(cause)

  /**
   * Creates a new conference exception with a detail message and a cause.
   *
   * @param message The detail message.
   * @param cause The cause.
   */
  constructor(message: String?, cause: Throwable?) : super(message, cause)
}
