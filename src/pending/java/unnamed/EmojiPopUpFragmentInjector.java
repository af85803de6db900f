package unnamed;

import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpFragment;

/**
 * Fragment-component entry point that fills EmojiPopUpFragment's injected members.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = EmojiPopUpFragment.class
)
public interface EmojiPopUpFragmentInjector {
  void inject(EmojiPopUpFragment fragment);
}
