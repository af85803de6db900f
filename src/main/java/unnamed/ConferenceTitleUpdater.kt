/*
 * Implements TitleUpdater by passing the title to the conference session's setTitle and then
 * reporting true in every case.
 */
package unnamed

import javax.inject.Inject

class ConferenceTitleUpdater @Inject constructor(
    @ConferenceQualifier val conferenceDataRepository: MeetingSession,
    @ConferenceQualifier val adminDataManager: AdminSettings,
) : TitleUpdater {
    override suspend fun updateTitle(title: String): Boolean {
        conferenceDataRepository.setTitle(title)
        return true
    }
}
