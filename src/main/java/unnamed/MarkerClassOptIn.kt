/*
 * Declares a deprecated annotation, kept only in source, that lists marker annotation classes and
 * can be placed on declarations, expressions, files and type aliases.
 */
package unnamed

import kotlin.reflect.KClass

/**
 * The ReplaceWith hint rewrites each use to kotlin.OptIn and spreads the vararg markers into it.
 */
@SinceKotlin("1.2")
@Retention(AnnotationRetention.SOURCE)
@Deprecated("Please use OptIn instead.", ReplaceWith("OptIn(*markerClass)", "kotlin.OptIn"))
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.EXPRESSION,
    AnnotationTarget.FILE,
    AnnotationTarget.TYPEALIAS,
)
public annotation class MarkerClassOptIn(vararg val markerClass: KClass<out Annotation>)
