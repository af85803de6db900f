package unnamed

import kotlin.reflect.KClass

/**
 * Lists the marker annotation classes associated with the annotated declaration.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.TYPEALIAS)
@Retention(AnnotationRetention.BINARY)
annotation class OptInMarker2(
    val markerClass: Array<KClass<out Annotation>>
)
