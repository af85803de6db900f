package unnamed;

import com.raltetix.remotemeeting.application.ui.home.fragment.ChannelFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of ChannelFragment (loungeManager);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class ChannelFragmentMembersInjector {
    private ChannelFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.home.fragment.ChannelFragment.loungeManager")
    public static void injectPreferences(ChannelFragment instance, Preferences loungeManager) {
        instance.loungeManager = loungeManager;
    }
}
