/*
 * Lists the three kinds of Kotlin version that a requirement can refer to.
 */
package unnamed

@SinceKotlin("1.2")
enum class RequireKotlinVersionKind {
    LANGUAGE_VERSION,
    COMPILER_VERSION,
    API_VERSION
}
