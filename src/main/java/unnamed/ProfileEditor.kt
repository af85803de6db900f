/*
 * Declares profile editing: listener and observer registration, suspending nickname and title
 * setters returning nullable Booleans, a status setter, draft clearing and mute state.
 */
package unnamed

interface ProfileEditor {
    fun addListener(listener: EndpointInvoker)
    fun addObserver(observer: ControlInvoker)

    val nickname: String?
    suspend fun setNickname(newNickname: String): Boolean?
    fun setNicknameLocal(nickname: String)

    suspend fun setTitle(newTitle: String): Boolean?

    fun setStatus(status: String)
    fun clearDraft()

    val isMuted: Boolean
}
