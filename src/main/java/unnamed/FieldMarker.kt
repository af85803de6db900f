/*
 * Marks fields; the marker is kept in source only and is listed in generated documentation.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
internal annotation class FieldMarker
