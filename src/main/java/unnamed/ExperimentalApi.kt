package unnamed

/**
 * Marker annotation for experimental declarations.
 */
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.CLASS)
@TypeOnlyAnnotation
annotation class ExperimentalApi
