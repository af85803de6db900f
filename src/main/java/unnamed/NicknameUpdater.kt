package unnamed

/**
 * Changes an endpoint's display name; true when the change was taken.
 */
interface NicknameUpdater {
    suspend fun updateNickname(endpoint: String, nickname: String): Boolean
}
