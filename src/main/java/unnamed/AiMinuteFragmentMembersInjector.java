package unnamed;

import com.raltetix.remotemeeting.application.ui.minutes.ai.AiMinuteFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of AiMinuteFragment (noticeMessenger);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class AiMinuteFragmentMembersInjector {
    private AiMinuteFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.minutes.ai.AiMinuteFragment.noticeMessenger")
    public static void injectNoticeMessenger(AiMinuteFragment instance, NoticeMessenger noticeMessenger) {
        instance.noticeMessenger = noticeMessenger;
    }
}
