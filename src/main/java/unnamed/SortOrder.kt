package unnamed

/**
 * The rename manager of the meeting-info screen (RetitleManager's counterpart for the own display
 * name): shows the current nickname for editing and sends the new one for the own endpoint.
 */
class SortOrder(
    private var avatar: String,
    private val updater: NicknameUpdater,
    private val callback: Callback
) : EndpointInvoker {

    private var isSelf = true

    suspend fun requestRename(newNickname: String) {
        callback.onRenameRequestResult(updater.updateNickname(avatar, newNickname))
    }

    fun show(isAdmin: Boolean, endpoint: String, nickname: String) {
        avatar = endpoint
        callback.onOriginalNickname(nickname)
    }

    override fun setNicknameLocal(nickname: String) {
        avatar = nickname
    }

    override fun setSelf(isSelf: Boolean) {
        this.isSelf = isSelf
    }

    interface Callback {
        fun onOriginalNickname(origNickname: String)
        fun onRenameCancel()
        fun onRenameRequestResult(success: Boolean)
    }
}
