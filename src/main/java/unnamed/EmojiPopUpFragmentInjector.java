/*
 * Hilt entry point installed in the fragment component; generated code calls inject to fill the
 * members of an EmojiPopUpFragment instance.
 */
package unnamed;

import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = EmojiPopUpFragment.class
)
public interface EmojiPopUpFragmentInjector {
  void inject(EmojiPopUpFragment fragment);
}
