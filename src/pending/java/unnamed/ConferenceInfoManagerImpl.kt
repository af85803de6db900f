package unnamed

import com.raltetix.remotemeeting.application.RmApplication
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Holds no state of its own: reads go mostly to infoDomain, edits and listeners to infoEditDomain.
 */
class ConferenceInfoManagerImpl @Inject constructor(
    private val infoDomain: ConferenceInfoDomain,
    private val infoEditDomain: ConferenceInfoEditDomain,
    private val dataUpdateDomain: ConferenceDataUpdateDomain,
) : ConferenceInfoUpdater {

    override val id: String
        get() = infoDomain.id

    override val key: String
        get() = infoDomain.key

    override val label: String
        get() = infoDomain.label

    override val previewFlow: Flow<String>
        get() = infoDomain.previewFlow

    override val descriptionFlow: Flow<String>?
        get() = infoDomain.descriptionFlow

    override val summary: String?
        get() = infoDomain.summary

    override val summaryFlow: Flow<String>?
        get() = infoDomain.summaryFlow

    override val displayName: String
        get() = infoDomain.displayName

    override val nicknameFlow: Flow<String>?
        get() = infoDomain.nicknameFlow

    override val avatarUrl: String?
        get() = infoEditDomain.nickname

    override val titleFlow: Flow<String>?
        get() = infoDomain.titleFlow

    override val isMuted: Boolean
        get() = infoEditDomain.isMuted

    override val timestampFlow: Flow<Long>?
        get() = infoDomain.timestampFlow

    override val isLocked: Boolean
        get() = infoDomain.isLocked

    /**
     * Resolved from the application context on every read and never cached.
     */
    override val position: Int
        get() = PositionResolver.resolve(RmApplication.context)

    override val countFlow: Flow<Int>?
        get() = infoDomain.countFlow

    override val isVisible: Boolean
        get() = infoDomain.isVisible

    override val url: String?
        get() = infoDomain.url

    /**
     * A new OwnerInfoImpl is built on each access, so two reads never return the same instance.
     */
    override val owner: OwnerInfo
        get() = OwnerInfoImpl(dataUpdateDomain, infoEditDomain)

    override val status: ShareConferenceInfoData
        get() = infoDomain.status

    /**
     * Returns null when infoDomain has no selected flow. Otherwise it emits true for each null or
     * empty value, e.g. null gives true and "a" gives false.
     */
    override val isTitleEditAble: Flow<Boolean>?
        get() {
            val upstream = infoDomain.selectedFlow
            if (upstream == null) return null
            // This is a cold flow, so each collector starts its own collection of upstream.
            return kotlinx.coroutines.flow.flow {
                upstream.collect {
                    emit(it.isNullOrEmpty())
                }
            }
        }

    override fun addFilter(retitleManager: RetitleManager) {
        infoEditDomain.addObserver(retitleManager)
    }

    override fun addObserver(renameManager: SortOrder) {
        infoEditDomain.addListener(renameManager)
    }

    override val isEnabled: Boolean
        get() = infoDomain.isEnabled

    /**
     * The result of infoEditDomain is returned as is, so a null stays null.
     */
    override suspend fun updateTitle(newTitle: String): Boolean? {
        return infoEditDomain.setTitle(newTitle)
    }

    override suspend fun updateNickname(newNickname: String): Boolean? {
        return infoEditDomain.setNickname(newNickname)
    }

    override suspend fun archive() {
        return infoDomain.archive()
    }

    override fun refresh() {
        infoDomain.refresh()
    }
}
