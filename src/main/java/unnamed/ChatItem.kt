/*
 * Plain values and flows describe one meeting and its user, and the flow-typed ones can update the
 * screen over time. A nullable flow means the item may supply none. addFilter and addObserver
 * attach helpers, while the suspend update calls send title and nickname edits.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The meeting-info screen's model (ConferenceInfoManagerImpl): the meeting and user data it shows,
 * and the title and nickname edits it asks for.
 */
interface ChatItem {
    val id: String
    val key: String
    val label: String
    val previewFlow: Flow<String?>
    val descriptionFlow: Flow<String>?
    val summary: String?
    val summaryFlow: Flow<String?>?
    val adminFlow: Flow<String?>
    val userImage: String?
    val isSquareImage: Boolean
    val displayName: String
    val nicknameFlow: Flow<String>?
    val avatarUrl: String?
    val titleFlow: Flow<String>?
    val isMuted: Boolean
    val timestampFlow: Flow<Long>?
    val isLocked: Boolean
    val position: Int
    val countFlow: Flow<Int>?
    val isVisible: Boolean
    val url: String?
    val owner: OwnerInfo
    val status: ShareConferenceInfoData
    val isTitleEditAble: Flow<Boolean>?
    fun addFilter(retitleManager: RetitleManager)
    fun addObserver(renameManager: SortOrder)
    val isEnabled: Boolean
    /**
     * Result is Boolean?, so callers must handle null as well as true and false.
     */
    suspend fun updateTitle(newTitle: String): Boolean?
    suspend fun updateNickname(newNickname: String): Boolean?
    suspend fun archive()
    fun refresh()
}
