/*
 * Deprecated, runtime-retained marker for functions and properties that carries no parameters.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Deprecated("Switch to new -Xjvm-default modes: `all` or `all-compatibility`")
@SinceKotlin("1.2")
internal annotation class JvmDefaultCompatibility
