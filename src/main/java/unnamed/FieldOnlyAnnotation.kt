/*
 * Source-retained, documented marker annotation that can be applied only to fields.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
@Target(AnnotationTarget.FIELD)
annotation class FieldOnlyAnnotation
