package unnamed

/**
 * A value checked against conditions: [validate] keeps it while each condition holds, and [get]
 * gives it, or, once one condition failed, acts as its [VerificationMode] says.
 */
abstract class ValidatorBase<out T : Any> {
    enum class VerificationMode {
        /** A failed condition throws. */
        STRICT,
        /** A failed condition is logged and the value is null. */
        LOG,
        /** A failed condition makes the value null. */
        QUIET
    }

    abstract fun get(): T?

    abstract fun validate(message: String, condition: (T) -> Boolean): ValidatorBase<T>
}

/**
 * A value that failed the condition described by [message].
 */
internal class InvalidValue<T : Any>(
    val value: T,
    val tag: String,
    val message: String,
    val logger: EventListener,
    val verificationMode: VerificationMode,
) : ValidatorBase<T>() {
    override fun get(): T? {
        return when (verificationMode) {
            VerificationMode.STRICT -> throw IllegalStateException("$tag: $message (value $value)")
            VerificationMode.LOG -> {
                logger.onEvent(tag, "$message (value $value)")
                null
            }
            VerificationMode.QUIET -> null
        }
    }

    override fun validate(message: String, condition: (T) -> Boolean): ValidatorBase<T> = this
}
