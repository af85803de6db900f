package unnamed

/**
 * Marker annotation kept in the binary, usable on functions, property accessors,
 * constructors, annotation classes, classes and value parameters.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.ANNOTATION_CLASS,
    AnnotationTarget.CLASS,
    AnnotationTarget.VALUE_PARAMETER
)
/**
 * Elements carrying this marker show it in their generated API documentation.
 */
@MustBeDocumented
annotation class TargetedMarkerAnnotation
