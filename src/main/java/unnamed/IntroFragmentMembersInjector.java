package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.IntroFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of IntroFragment (appNavigator);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class IntroFragmentMembersInjector {
    private IntroFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.IntroFragment.appNavigator")
    public static void injectNavigator(IntroFragment instance, Navigator appNavigator) {
        instance.appNavigator = appNavigator;
    }
}
