package unnamed

/**
 * Marker annotation for types.
 */
@MustBeDocumented
@Target(AnnotationTarget.TYPE)
annotation class BindingMarker
