/*
 * A deprecated annotation that takes any number of annotation classes through markerClass. BINARY
 * retention keeps it in compiled class files but hides it from reflection. It can mark
 * declarations, files and type aliases, and the IDE offers OptIn as its replacement.
 */
package unnamed

import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.FILE,
    AnnotationTarget.TYPEALIAS
)
@Deprecated(
    message = "This annotation has been replaced by `@OptIn`",
    replaceWith = ReplaceWith("OptIn", "androidx.annotation.OptIn")
)
annotation class OptInMarkerAnnotation(vararg val markerClass: KClass<out Annotation>)
