/*
 * Meta-annotation listing the targets allowed for the annotation it marks.
 */
package unnamed

@MustBeDocumented
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class TargetsAnnotation(val allowedTargets: Array<AnnotationTarget>)
