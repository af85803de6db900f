/*
 * Dagger factory that builds a ConferenceTitleUpdater from a MeetingSession and AdminSettings.
 * create only wraps the two providers. get pulls a value from each provider on every call and
 * hands both to newInstance, which can also be called directly with ready objects.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;

@DaggerGenerated
public final class SegmenterFactory implements Factory<ConferenceTitleUpdater> {
    private final Provider<MeetingSession> meetingSessionProvider;
    private final Provider<AdminSettings> adminSettingsProvider;

    public SegmenterFactory(Provider<MeetingSession> meetingSessionProvider, Provider<AdminSettings> adminSettingsProvider) {
        this.meetingSessionProvider = meetingSessionProvider;
        this.adminSettingsProvider = adminSettingsProvider;
    }

    public static SegmenterFactory create(Provider<MeetingSession> meetingSessionProvider, Provider<AdminSettings> adminSettingsProvider) {
        return new SegmenterFactory(meetingSessionProvider, adminSettingsProvider);
    }

    public static ConferenceTitleUpdater newInstance(MeetingSession meetingSession, AdminSettings adminSettings) {
        return new ConferenceTitleUpdater(meetingSession, adminSettings);
    }

    @Override
    public ConferenceTitleUpdater get() {
        // No instance is cached here, so each get call constructs a new ConferenceTitleUpdater.
        return newInstance(this.meetingSessionProvider.get(), this.adminSettingsProvider.get());
    }
}
