package unnamed

/**
 * One of the default avatars the profile picker shows: its address, the tab (type 0 to 3, the
 * server's "A" to "D") it belongs to, and whether the user has picked it.
 */
data class ProfileImageItem(val url: String, var selected: Boolean = false, val type: Int = 0)
