package unnamed;

import com.raltetix.remotemeeting.application.ui.precondition.ConferencePreConditionViewModel;

@GeneratedCode
public final class ConferencePreConditionViewModelFactory implements DaggerFactory<ConferencePreConditionViewModel> {
  private final Provider2<ChannelInfo> dependencyProvider;

  public ConferencePreConditionViewModelFactory(
      final Provider2<ChannelInfo> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ConferencePreConditionViewModel get() {
    return provideViewModel(dependencyProvider.get());
  }

  public static ConferencePreConditionViewModelFactory create(
      final Provider2<ChannelInfo> dependencyProvider) {
    return new ConferencePreConditionViewModelFactory(dependencyProvider);
  }

  /**
   * Static path for callers that already hold a ChannelInfo; it skips the provider.
   */
  public static ConferencePreConditionViewModel provideViewModel(final ChannelInfo dependency) {
    return new ConferencePreConditionViewModel(dependency);
  }
}
