/*
 * Annotation marker that is kept in compiled class files but is not visible to runtime reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@SinceKotlin("1.7")
annotation class ApiMarker
