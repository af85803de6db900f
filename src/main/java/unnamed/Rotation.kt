/*
 * Enumerates quarter-turn rotations, each holding its angle in degrees.
 */
package unnamed

enum class Rotation2(val degrees: Int) {
    ROTATE_0(0), ROTATE_90(90), ROTATE_180(180), ROTATE_270(270),
}
