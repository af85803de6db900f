/*
 * Declares a source-only annotation that names one or more marker annotation classes, usable on
 * classes, members, parameters, expressions, files and type aliases.
 */
package unnamed

import kotlin.reflect.KClass

@Target(
    AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.EXPRESSION, AnnotationTarget.FILE,
    AnnotationTarget.TYPEALIAS
)
/**
 * Source retention drops it from compiled class files.
 */
@Retention(AnnotationRetention.SOURCE)
@SinceKotlin("1.3")
annotation class OptInMarker(vararg val markerClass: KClass<out Annotation>)
