/*
 * Presents conference and user data as a ChatItem by forwarding each property, flow and call to
 * ConferenceInfoDomain, ProfileEditor or TitleUpdater. Nothing is cached: every getter calls its
 * domain again on each read, so values reflect the domain at access time, and flows are returned
 * as the domain builds them. Title and nickname writes and observer registration go through
 * ProfileEditor, while startTimer and stop go through ConferenceInfoDomain.
 */
package unnamed

import com.raltetix.remotemeeting.application.RmApplication
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ConferenceInfoManagerImpl @Inject constructor(
    private val infoDomain: ConferenceInfoDomain,
    private val infoEditDomain: ProfileEditor,
    private val dataUpdateDomain: TitleUpdater,
) : ChatItem {

    override val id: String
        get() = infoDomain.getUserId()

    override val key: String
        get() = infoDomain.getUserToken()

    override val label: String
        get() = infoDomain.getUserName()

    override val previewFlow: Flow<String?>
        get() = infoDomain.getStateFlow()

    override val descriptionFlow: Flow<String>?
        get() = infoDomain.observeConferenceId()

    override val summary: String?
        get() = infoDomain.getTitle()

    override val summaryFlow: Flow<String?>?
        get() = infoDomain.observeLock()

    override val adminFlow: Flow<String?>
        get() = infoDomain.observeAdminName()

    override val userImage: String?
        get() = infoDomain.getUserImage()

    override val isSquareImage: Boolean
        get() = infoDomain.isSquareImage()

    override val displayName: String
        get() = infoDomain.getUserEmail()

    override val nicknameFlow: Flow<String>?
        get() = infoDomain.observeSelfName()

    override val avatarUrl: String?
        get() = infoEditDomain.nickname

    override val titleFlow: Flow<String>?
        get() = infoDomain.observeConferenceName()

    override val isMuted: Boolean
        get() = infoEditDomain.isMuted

    override val timestampFlow: Flow<Long>?
        get() = infoDomain.observeDuration()

    override val isLocked: Boolean
        get() = infoDomain.isSelfUserValid()

    /**
     * Resolved against the application-wide context on every read rather than stored.
     */
    override val position: Int
        get() = PositionResolver.resolve(RmApplication.context)

    override val countFlow: Flow<Int>?
        get() = infoDomain.observeParticipantCount()

    override val isVisible: Boolean
        get() = infoDomain.isAdminDataChanged()

    override val url: String?
        get() = infoDomain.getSelfName()

    /**
     * Builds a new OwnerInfoImpl on each access, so two reads give distinct instances that share
     * the same two domains.
     */
    override val owner: OwnerInfo
        get() = OwnerInfoImpl(dataUpdateDomain, infoEditDomain)

    override val status: ShareConferenceInfoData
        get() = infoDomain.buildConferenceInfo()

    /**
     * Emits true for each null or empty admin name, e.g. null gives true and "a" gives false.
     */
    override val isTitleEditAble: Flow<Boolean>?
        get() {
            val upstream = infoDomain.observeAdminState()
            // Cold flow: the admin state upstream is collected only when a collector starts, once
            // per collector.
            return kotlinx.coroutines.flow.flow {
                upstream.collect {
                    emit(it.isNullOrEmpty())
                }
            }
        }

    /**
     * Both registration calls forward to ProfileEditor under different method names: addFilter
     * goes to addObserver, and addObserver goes to addListener.
     */
    override fun addFilter(retitleManager: RetitleManager) {
        infoEditDomain.addObserver(retitleManager)
    }

    override fun addObserver(renameManager: SortOrder) {
        infoEditDomain.addListener(renameManager)
    }

    override val isEnabled: Boolean
        get() = infoDomain.isGuest()

    /**
     * Returns the editor's nullable result unchanged; null is passed through, not mapped to false.
     */
    override suspend fun updateTitle(newTitle: String): Boolean? {
        return infoEditDomain.setTitle(newTitle)
    }

    override suspend fun updateNickname(newNickname: String): Boolean? {
        return infoEditDomain.setNickname(newNickname)
    }

    override suspend fun archive() {
        return infoDomain.startTimer()
    }

    override fun refresh() {
        infoDomain.stop()
    }
}
