package unnamed;

import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;

@GeneratedFactory
public final class ConferenceMenuViewModelFactory implements Factory<ConferenceMenuViewModel> {
  private final Provider2<Preferences> preferencesProvider;

  private final Provider2<MeetingRepository> meetingRepositoryProvider;

  private final Provider2<AdminSettings> adminSettingsProvider;

  private final Provider2<CallStateProvider> callStateProvider;

  private final Provider2<MeetingSession> meetingSessionProvider;

  private final Provider2<CustomModeSource> customModeSourceProvider;

  public ConferenceMenuViewModelFactory(Provider2<Preferences> preferencesProvider,
      Provider2<MeetingRepository> meetingRepositoryProvider, Provider2<AdminSettings> adminSettingsProvider,
      Provider2<CallStateProvider> callStateProvider, Provider2<MeetingSession> meetingSessionProvider,
      Provider2<CustomModeSource> customModeSourceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
    this.adminSettingsProvider = adminSettingsProvider;
    this.callStateProvider = callStateProvider;
    this.meetingSessionProvider = meetingSessionProvider;
    this.customModeSourceProvider = customModeSourceProvider;
  }

  @Override
  public ConferenceMenuViewModel get() {
    return newInstance(preferencesProvider.get(), meetingRepositoryProvider.get(), adminSettingsProvider.get(), callStateProvider.get(), meetingSessionProvider.get(), customModeSourceProvider.get());
  }

  public static ConferenceMenuViewModelFactory create(Provider2<Preferences> preferencesProvider,
      Provider2<MeetingRepository> meetingRepositoryProvider, Provider2<AdminSettings> adminSettingsProvider,
      Provider2<CallStateProvider> callStateProvider, Provider2<MeetingSession> meetingSessionProvider,
      Provider2<CustomModeSource> customModeSourceProvider) {
    return new ConferenceMenuViewModelFactory(preferencesProvider, meetingRepositoryProvider, adminSettingsProvider, callStateProvider, meetingSessionProvider, customModeSourceProvider);
  }

  public static ConferenceMenuViewModel newInstance(Preferences preferences, MeetingRepository meetingRepository,
      AdminSettings adminSettings, CallStateProvider callState, MeetingSession meetingSession, CustomModeSource customModeSource) {
    return new ConferenceMenuViewModel(preferences, meetingRepository, adminSettings, callState, meetingSession, customModeSource);
  }
}
