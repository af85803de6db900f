/*
 * Static setters that Dagger's generated component calls to fill HomeFragment's injected fields.
 * Each method handles one field and writes the given object straight into it.
 */
package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.HomeFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of HomeFragment (appNavigator, settingRepository, noticeMessenger);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class HomeFragmentMembersInjector {
    /**
     * The private constructor leaves only the static methods in use.
     */
    private HomeFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.HomeFragment.appNavigator")
    public static void injectNavigator(HomeFragment instance, Navigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.HomeFragment.settingRepository")
    public static void injectPreferences(HomeFragment instance, Preferences settingRepository) {
        instance.settingRepository = settingRepository;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.HomeFragment.noticeMessenger")
    public static void injectNoticeMessenger(HomeFragment instance, NoticeMessenger noticeMessenger) {
        instance.noticeMessenger = noticeMessenger;
    }
}
