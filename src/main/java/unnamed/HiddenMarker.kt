/*
 * Marker annotation for type uses, kept in binaries but hidden from reflection.
 */
package unnamed

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class HiddenMarker
