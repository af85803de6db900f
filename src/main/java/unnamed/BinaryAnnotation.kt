/*
 * Marks classes; kept in class files, not visible to runtime reflection.
 */
package unnamed

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class BinaryAnnotation
