package unnamed;

/**
 * Despite its name, this factory builds ConferenceTitleUpdater instances from a meeting session
 * and admin settings.
 */
@FactoryScope
public final class SegmenterFactory implements DaggerFactory<ConferenceTitleUpdater> {
    private final Provider2<MeetingSession> meetingSessionProvider;
    private final Provider2<AdminSettings> adminSettingsProvider;

    public SegmenterFactory(Provider2<MeetingSession> meetingSessionProvider, Provider2<AdminSettings> adminSettingsProvider) {
        this.meetingSessionProvider = meetingSessionProvider;
        this.adminSettingsProvider = adminSettingsProvider;
    }

    public static SegmenterFactory create(Provider2<MeetingSession> meetingSessionProvider, Provider2<AdminSettings> adminSettingsProvider) {
        return new SegmenterFactory(meetingSessionProvider, adminSettingsProvider);
    }

    public static ConferenceTitleUpdater newInstance(MeetingSession meetingSession, AdminSettings adminSettings) {
        return new ConferenceTitleUpdater(meetingSession, adminSettings);
    }

    /**
     * Each call asks both providers again and returns a new updater; nothing is cached here.
     */
    @Override
    public ConferenceTitleUpdater get() {
        return newInstance(this.meetingSessionProvider.get(), this.adminSettingsProvider.get());
    }
}
