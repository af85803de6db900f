/*
 * Dagger factory that builds a new ConferencePreConditionViewModel on each get(), taking a fresh
 * ChannelInfo from the injected provider and passing it to the view model's constructor.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.raltetix.remotemeeting.application.ui.precondition.ConferencePreConditionViewModel;

@DaggerGenerated
public final class ConferencePreConditionViewModelFactory implements Factory<ConferencePreConditionViewModel> {
  private final Provider<ChannelInfo> dependencyProvider;

  public ConferencePreConditionViewModelFactory(
      final Provider<ChannelInfo> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ConferencePreConditionViewModel get() {
    return provideViewModel(dependencyProvider.get());
  }

  public static ConferencePreConditionViewModelFactory create(
      final Provider<ChannelInfo> dependencyProvider) {
    return new ConferencePreConditionViewModelFactory(dependencyProvider);
  }

  /**
   * Static path for callers that already hold a ChannelInfo and need no provider.
   */
  public static ConferencePreConditionViewModel provideViewModel(final ChannelInfo dependency) {
    return new ConferencePreConditionViewModel(dependency);
  }
}
