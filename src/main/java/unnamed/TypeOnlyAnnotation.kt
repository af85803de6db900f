/*
 * Marker annotation for annotation classes only, kept at runtime for reflection.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class TypeOnlyAnnotation
