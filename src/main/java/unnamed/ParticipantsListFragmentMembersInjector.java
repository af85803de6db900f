package unnamed;

import com.raltetix.remotemeeting.application.ui.voiceadmin.ParticipantsListFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of ParticipantsListFragment (noticeMsg);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class ParticipantsListFragmentMembersInjector {
    private ParticipantsListFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.voiceadmin.ParticipantsListFragment.noticeMsg")
    public static void injectNoticeMessenger(ParticipantsListFragment instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }
}
