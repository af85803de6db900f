/*
 * Lists the two display modes, FULL and NAVIGATION, with no data attached.
 */
package unnamed

enum class DisplayMode {
    FULL,
    NAVIGATION
}
