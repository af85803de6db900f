package unnamed;

import com.raltetix.remotemeeting.application.ui.timeline.TimelineFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of TimelineFragment (noticeMessenger);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class TimelineFragmentMembersInjector {
    private TimelineFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.timeline.TimelineFragment.noticeMessenger")
    public static void injectNoticeMessenger(TimelineFragment instance, NoticeMessenger noticeMessenger) {
        instance.noticeMessenger = noticeMessenger;
    }
}
