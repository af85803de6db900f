package unnamed;

import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpViewModel;

/**
 * Every get() builds a new EmojiPopUpViewModel with a channel freshly taken from the provider;
 * nothing is cached here.
 */
@FactoryScope
public final class EmojiPopUpViewModelFactory implements DaggerFactory<EmojiPopUpViewModel> {
  private final Provider2<UserReactionChannel> channelProvider;

  public EmojiPopUpViewModelFactory(Provider2<UserReactionChannel> channelProvider) {
    this.channelProvider = channelProvider;
  }

  public static EmojiPopUpViewModelFactory create(Provider2<UserReactionChannel> channelProvider) {
    return new EmojiPopUpViewModelFactory(channelProvider);
  }

  /**
   * Lets callers that already hold a channel build the model without a provider.
   */
  public static EmojiPopUpViewModel newInstance(UserReactionChannel channel) {
    return new EmojiPopUpViewModel(channel);
  }

  @Override
  public EmojiPopUpViewModel get() {
    return newInstance(channelProvider.get());
  }
}
