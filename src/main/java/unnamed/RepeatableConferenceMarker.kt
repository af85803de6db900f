/*
 * Marker annotation for classes and properties.
 */
package unnamed

/**
 * SOURCE retention drops it at compile time, so reflection never sees it.
 */
@Retention(AnnotationRetention.SOURCE)
@Repeatable
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class RepeatableConferenceMarker
