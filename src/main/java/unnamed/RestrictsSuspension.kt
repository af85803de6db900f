package unnamed

/**
 * Marker annotation for classes.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
@SinceKotlin("1.3")
public annotation class RestrictsSuspension
