package unnamed

/**
 * Holds the list built from the stored choice ([backgroundIndex], [backgroundUrl]), the user's own
 * picture and the server's defaults, whose ids follow the two fixed rows.
 */
class BackgroundDataRepositoryImpl(
    backgroundIndex: Int,
    backgroundUrl: String,
    private var userBackground: String,
    defaults: List<BackgroundItem>,
) : BackgroundDataRepository {

    private val defaults = defaults.mapIndexed { i, item -> item.copy(id = BackgroundDataRepository.NONE_INDEX + 1 + i) }
    // The stored address finds a default picture even when the server's list has moved it.
    private var selected = this.defaults.firstOrNull { backgroundUrl.isNotEmpty() && it.url == backgroundUrl }?.id ?: backgroundIndex
    private var refreshUser = false

    override fun getList(): List<BackgroundItem> {
        val items = listOf(
            BackgroundItem(BackgroundDataRepository.USER_INDEX, userBackground.ifEmpty { null }, refresh = refreshUser),
            BackgroundItem(BackgroundDataRepository.NONE_INDEX, null),
        ) + defaults
        // A stored choice that is gone from the list (or a user picture that was removed) is none.
        val chosen = items.firstOrNull { it.id == selected && (it.id != BackgroundDataRepository.USER_INDEX || it.url != null) }
            ?: items[BackgroundDataRepository.NONE_INDEX]
        return items.map { it.copy(isSelected = it.id == chosen.id) }
    }

    override fun getListByIndex(index: Int): List<BackgroundItem> {
        selected = index
        refreshUser = false
        return getList()
    }

    override fun getListByUrl(url: String): List<BackgroundItem> {
        userBackground = url
        selected = BackgroundDataRepository.USER_INDEX
        refreshUser = true
        return getList()
    }

    override fun getCurrent(): BackgroundItem = getList().first { it.isSelected }
}
