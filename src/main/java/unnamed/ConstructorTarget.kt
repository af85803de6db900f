/*
 * Marks constructors; binary retention keeps it in class files but hidden from reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CONSTRUCTOR)
annotation class ConstructorTarget
