/*
 * Dagger factory that builds a ConferenceMenuViewModel from six injected providers. The
 * constructor and create() only store the providers, and nothing is resolved until get() is
 * called. Each get() asks every provider for a value and passes them, in a fixed order, to
 * newInstance, which calls the view model constructor directly. Whether repeated get() calls share
 * dependency instances depends on how each provider is scoped, not on this class.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;

@DaggerGenerated
public final class ConferenceMenuViewModelFactory implements Factory<ConferenceMenuViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<AdminSettings> adminSettingsProvider;

  private final Provider<CallStateProvider> callStateProvider;

  private final Provider<MeetingSession> meetingSessionProvider;

  private final Provider<CustomModeSource> customModeSourceProvider;

  public ConferenceMenuViewModelFactory(Provider<Preferences> preferencesProvider,
      Provider<LockManager> lockManagerProvider, Provider<AdminSettings> adminSettingsProvider,
      Provider<CallStateProvider> callStateProvider, Provider<MeetingSession> meetingSessionProvider,
      Provider<CustomModeSource> customModeSourceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.adminSettingsProvider = adminSettingsProvider;
    this.callStateProvider = callStateProvider;
    this.meetingSessionProvider = meetingSessionProvider;
    this.customModeSourceProvider = customModeSourceProvider;
  }

  @Override
  public ConferenceMenuViewModel get() {
    // Every call builds a new view model. The provider values are passed in the same order as the
    // view model constructor's parameters, so reordering one side means reordering the other.
    return newInstance(preferencesProvider.get(), lockManagerProvider.get(), adminSettingsProvider.get(), callStateProvider.get(), meetingSessionProvider.get(), customModeSourceProvider.get());
  }

  public static ConferenceMenuViewModelFactory create(Provider<Preferences> preferencesProvider,
      Provider<LockManager> lockManagerProvider, Provider<AdminSettings> adminSettingsProvider,
      Provider<CallStateProvider> callStateProvider, Provider<MeetingSession> meetingSessionProvider,
      Provider<CustomModeSource> customModeSourceProvider) {
    return new ConferenceMenuViewModelFactory(preferencesProvider, lockManagerProvider, adminSettingsProvider, callStateProvider, meetingSessionProvider, customModeSourceProvider);
  }

  /**
   * Takes dependencies that are already resolved, so it can be called without any Provider; get()
   * is a thin wrapper over it.
   */
  public static ConferenceMenuViewModel newInstance(Preferences preferences, LockManager lockManager,
      AdminSettings adminSettings, CallStateProvider callState, MeetingSession meetingSession, CustomModeSource customModeSource) {
    return new ConferenceMenuViewModel(preferences, lockManager, adminSettings, callState, meetingSession, customModeSource);
  }
}
