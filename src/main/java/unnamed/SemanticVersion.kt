package unnamed

import kotlin.jvm.JvmField

@SinceKotlin("1.1")
public class SemanticVersion(
        /**
         * The major version.
         */
        public val major: Int,
        /**
         * The minor version.
         */
        public val minor: Int,
        /**
         * The patch number.
         */
        public val patch: Int
) : Comparable<SemanticVersion> {

    /**
     * Constructs a version made of [major] and [minor] components.
     */
    public constructor(
            major: Int,
            minor: Int
    ) : this(major, minor, 0)

    /**
     * Compare, equals and hashCode all use this one int, e.g. 1.2.3 packs to 0x010203 = 66051.
     */
    private val packed = pack(major, minor, patch)

    /**
     * Returns the string representation of this version in the format "major.minor.patch".
     */
    override fun toString() = "$major.$minor.$patch"

    /**
     * Returns true if this version is at least as recent as [major].[minor].
     */
    public fun isAtLeast(major: Int, minor: Int) = this.major > major || this.major == major && this.minor >= minor

    /**
     * Returns true if this version is at least as recent as [major].[minor].[patch].
     */
    public fun isAtLeastWithPatch(major: Int, minor: Int, patch: Int) = when {
        this.major > major -> true
        this.major == major -> when {
            this.minor > minor -> true
            // Patch decides only when major and minor match; e.g. 1.3.0 is at least 1.2.9.
            this.minor == minor -> this.patch >= patch
            else -> false
        }
        else -> false
    }

    /**
     * Returns zero if this version is equal to the [other] version, or a negative integer if this version
     * is less recent than [other], or a positive integer if this version is more recent than [other].
     */
    override fun compareTo(other: SemanticVersion): Int = this.packed - other.packed

    /**
     * Equal packed values mean equal components, since each component fills its own 8 bits.
     */
    override fun equals(other: Any?): Boolean = other is SemanticVersion && this.packed == other.packed

    override fun hashCode(): Int = packed

    /**
     * Each component must be in 0..255 to fit 8 bits, otherwise construction throws
     * IllegalArgumentException. Major sits highest, so comparing packed ints orders versions
     * correctly.
     */
    private fun pack(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..MAX_COMPONENT_VALUE && minor in 0..MAX_COMPONENT_VALUE && patch in 0..MAX_COMPONENT_VALUE) {
            "Version components are out of range: $major.$minor.$patch"
        }
        return (major shl 16) + (minor shl 8) + patch
    }

    public companion object {

        /**
         * The maximum value that a version component can have.
         */
        public const val MAX_COMPONENT_VALUE: Int = 0xFF.toInt()

        @JvmField
        public val UNKNOWN: SemanticVersion = SemanticVersion(KotlinVersion.CURRENT.major, KotlinVersion.CURRENT.minor, KotlinVersion.CURRENT.patch)
    }
}
