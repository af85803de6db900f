/*
 * Function object over a nullable Throwable; subclasses supply invoke, and callers use call
 * syntax.
 */
package unnamed

abstract class ThrowableConsumer : (Throwable?) -> Unit {
  abstract override fun invoke(throwable: Throwable?)
}
