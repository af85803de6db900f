/*
 * Enumerates the four visibility levels a declaration can have.
 */
package unnamed

@SinceKotlin(version = "1.1")
public enum class KVisibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
