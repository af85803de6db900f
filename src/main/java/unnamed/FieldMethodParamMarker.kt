/*
 * Source-retained marker for functions, accessors, parameters and fields; it never reaches class
 * files or reflection.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@TypeOnlyAnnotation
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
annotation class FieldMethodParamMarker
