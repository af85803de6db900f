/*
 * Opt-in marker whose unaccepted use draws a compiler warning.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class BinaryCompatibility
