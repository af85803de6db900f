package unnamed

abstract class ThrowableConsumer : DatabaseBody<Throwable, Unit> {
  /**
   * throwable is nullable, so implementations must cope with a null error.
   */
  abstract fun handleError(throwable: Throwable?)
}
