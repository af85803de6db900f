package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.login.ChangePasswordFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of ChangePasswordFragment (noticeMessenger);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class ChangePasswordFragmentMembersInjector {
    private ChangePasswordFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.login.ChangePasswordFragment.noticeMessenger")
    public static void injectNoticeMessenger(ChangePasswordFragment instance, NoticeMessenger noticeMessenger) {
        instance.noticeMessenger = noticeMessenger;
    }
}
