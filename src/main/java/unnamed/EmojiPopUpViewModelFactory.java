/*
 * Dagger factory for EmojiPopUpViewModel: get() pulls a UserReactionChannel from the provider on
 * every call and passes it to newInstance, so each get() builds a new view model around that
 * channel.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpViewModel;

@DaggerGenerated
public final class EmojiPopUpViewModelFactory implements Factory<EmojiPopUpViewModel> {
  private final Provider<UserReactionChannel> channelProvider;

  public EmojiPopUpViewModelFactory(Provider<UserReactionChannel> channelProvider) {
    this.channelProvider = channelProvider;
  }

  public static EmojiPopUpViewModelFactory create(Provider<UserReactionChannel> channelProvider) {
    return new EmojiPopUpViewModelFactory(channelProvider);
  }

  /**
   * Callable without a factory instance when a channel is already at hand.
   */
  public static EmojiPopUpViewModel newInstance(UserReactionChannel channel) {
    return new EmojiPopUpViewModel(channel);
  }

  @Override
  public EmojiPopUpViewModel get() {
    return newInstance(channelProvider.get());
  }
}
