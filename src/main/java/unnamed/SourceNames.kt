/*
 * Declares an annotation that carries any number of name strings. It may be placed on nearly every
 * kind of Kotlin element, from files and types to expressions.
 */
package unnamed

/**
 * Source-only annotation carrying a list of names.
 */
@Target(
        AnnotationTarget.CLASS,
        AnnotationTarget.ANNOTATION_CLASS,
        AnnotationTarget.TYPE_PARAMETER,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.FIELD,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.CONSTRUCTOR,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.TYPE,
        AnnotationTarget.EXPRESSION,
        AnnotationTarget.FILE,
        AnnotationTarget.TYPEALIAS)
/**
 * With SOURCE retention, the compiler drops the annotation, so it appears neither in class files
 * nor to runtime reflection.
 */
@Retention(AnnotationRetention.SOURCE)
public annotation class SourceNames(
        vararg val names: String
)
