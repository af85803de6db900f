package unnamed;

import com.raltetix.remotemeeting.application.ui.minutes.MinutesFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of MinutesFragment (noticeMessenger);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class MinutesFragmentMembersInjector {
    private MinutesFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.minutes.MinutesFragment.noticeMessenger")
    public static void injectNoticeMessenger(MinutesFragment instance, NoticeMessenger noticeMessenger) {
        instance.noticeMessenger = noticeMessenger;
    }
}
