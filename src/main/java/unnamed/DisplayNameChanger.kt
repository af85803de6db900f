package unnamed

/** Renames a participant of the current meeting; true when the server took the new name. */
interface DisplayNameChanger {
    suspend fun changeDisplayName(endpoint: String, nickname: String): Boolean
}
