/*
 * Declares a marker annotation that may be placed only on annotation classes and is kept in
 * compiled binaries.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@Target(AnnotationTarget.ANNOTATION_CLASS)
@TypeOnlyAnnotation
@SinceKotlin("1.1")
annotation class DslMarker
