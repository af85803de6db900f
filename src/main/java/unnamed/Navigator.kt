/*
 * Screen navigation contract; navigateTo uses default built options unless given others, and
 * finishActivity animates by default.
 */
package unnamed

interface Navigator {
    fun navigateTo(screen: Screen, options: SharingOptions = SharingOptions.Builder().build())
    fun addScreen(screen: Screen)
    fun replaceScreen(screen: Screen)
    fun finishActivity(animated: Boolean = true)
    fun release()
}
