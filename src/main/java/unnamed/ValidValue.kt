/*
 * Validator state for a value that has passed every check so far. The first failing condition
 * switches to InvalidValue, keeping tag, logger and mode.
 */
package unnamed

private class ValidValue<out T : Any>(
  val value: T,
  val tag: String,
  val verificationMode: ValidatorBase.VerificationMode,
  val logger: EventListener,
) : ValidatorBase<T>() {
  override fun get(): T {
    return value
  }

  override fun validate(message: String, condition: (T) -> Boolean): ValidatorBase<T> {
    return if (condition(value)) this else InvalidValue(value, tag, message, logger, verificationMode)
  }
}
