package unnamed

class ConferenceTitleUpdater @Inject constructor(
    @InjectedParam val conferenceDataRepository: MeetingSession,
    @InjectedParam val adminDataManager: AdminSettings,
) : TitleUpdater {
    /**
     * Delegates the rename to the meeting session repository unchanged.
     */
    override suspend fun updateTitle(title: String) {
        conferenceDataRepository.updateTitle(title)
    }
}
