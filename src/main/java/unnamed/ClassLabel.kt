/*
 * Runtime-retained annotation that attaches one string value to a class declaration.
 */
package unnamed

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@TypeOnlyAnnotation
@MustBeDocumented
annotation class ClassLabel(
    val value: String
)
