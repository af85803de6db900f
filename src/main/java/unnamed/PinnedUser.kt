package unnamed

/**
 * A participant in the pin setting: its name and endpoint, its video layer, its pin number
 * (index, 1-based in the pinned list, 0 when not pinned) and its weight (later unpins weigh more
 * and sort first). An empty pin slot has no endpoint.
 */
data class PinnedUser(
    val name: String = "",
    val endpointId: String? = null,
    val layer: Int = 0,
    var index: Int = 0,
    var weight: Int = 0,
) {
    val id: String?
        get() = endpointId
}
