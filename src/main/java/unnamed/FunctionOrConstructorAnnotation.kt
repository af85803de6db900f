/*
 * Marks functions, properties and constructors; kept in class files, not at runtime.
 */
package unnamed

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
annotation class FunctionOrConstructorAnnotation
