package unnamed;

import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of MinutesShareFragment (noticeMsg);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class MinutesShareFragmentMembersInjector {
    private MinutesShareFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareFragment.noticeMsg")
    public static void injectNoticeMessenger(MinutesShareFragment instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }
}
