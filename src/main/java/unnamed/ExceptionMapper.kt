package unnamed

/**
 * Maps exceptions.
 */
abstract class ExceptionMapper {
    /**
     * Returns a function that maps a throwable of the given class [cause] to another throwable.
     */
    abstract fun createMapper(cause: Class<out Throwable>): (Throwable) -> Throwable?
}
