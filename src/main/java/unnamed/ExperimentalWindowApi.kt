package unnamed

/**
 * Marks API whose use needs an opt-in; uses without it are reported as warnings.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class ExperimentalWindowApi
