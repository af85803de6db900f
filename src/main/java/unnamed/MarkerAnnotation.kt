/*
 * Type-parameter marker stored in class files, invisible to runtime reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE_PARAMETER)
annotation class MarkerAnnotation
