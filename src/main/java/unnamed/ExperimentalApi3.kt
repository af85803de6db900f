/*
 * Opt-in marker, kept in binaries, for experimental functions and constructors.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
@RequiresOptIn
annotation class ExperimentalApi3
