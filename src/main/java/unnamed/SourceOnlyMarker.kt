/*
 * Declares a class-only annotation kept in source only, so reflection cannot see it.
 */
package unnamed

@SinceKotlin("1.6")
@Retention(value = AnnotationRetention.SOURCE)
@Target(allowedTargets = [AnnotationTarget.CLASS])
public annotation class SourceOnlyMarker
