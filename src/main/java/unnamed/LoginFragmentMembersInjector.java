/*
 * Copies Dagger-provided dependencies into three fields of a LoginFragment, with one static setter
 * per field. Each setter only assigns its argument to the instance, with no checks, so a null
 * argument is stored as given.
 */
package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.LoginFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of LoginFragment (appNavigator, noticeMessenger, userRepository);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class LoginFragmentMembersInjector {
    /**
     * The class holds only static methods, and this private constructor keeps it from being
     * created.
     */
    private LoginFragmentMembersInjector() {
    }

    /**
     * The annotation records the fully qualified field that the setter below fills.
     */
    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.LoginFragment.appNavigator")
    public static void injectNavigator(LoginFragment instance, Navigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.LoginFragment.noticeMessenger")
    public static void injectNoticeMessenger(LoginFragment instance, NoticeMessenger noticeMessenger) {
        instance.noticeMessenger = noticeMessenger;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.LoginFragment.userRepository")
    public static void injectAppSettings(LoginFragment instance, AppSettings userRepository) {
        instance.userRepository = userRepository;
    }
}
