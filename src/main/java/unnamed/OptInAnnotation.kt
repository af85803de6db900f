/*
 * Annotation holding an array of marker annotation classes. It is allowed on declarations, locals,
 * parameters, files and type aliases, and is kept in the binary.
 */
package unnamed

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FILE, AnnotationTarget.TYPEALIAS)
@Retention(AnnotationRetention.BINARY)
annotation class OptInAnnotation(val markerClass: Array<KClass<out Annotation>>)
