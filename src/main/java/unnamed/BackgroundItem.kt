package unnamed

/**
 * One row of the background list: the user's own picture (id 0), no background (id 1), then the
 * server's default pictures (id 2 on). The id is what the settings keep as the background type.
 */
data class BackgroundItem(
    val id: Int,
    val url: String?,
    val isSelected: Boolean = false,
    val refresh: Boolean = false,
) {
    /** The picture's address as the list loads it: a path is taken on the web host, as the camera's background takes it. */
    val thumbnail: String? get() = url?.let { ServerConfig.getDomainAttachedURL(it) }

    val isTop: Boolean get() = id == BackgroundDataRepository.USER_INDEX

    /** True for the user's picture just replaced under the same address, so its row is drawn again. */
    fun needsRefresh(): Boolean = refresh
}
