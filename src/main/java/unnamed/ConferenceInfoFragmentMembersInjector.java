package unnamed;

import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of ConferenceInfoFragment (noticeMsg);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class ConferenceInfoFragmentMembersInjector {
    private ConferenceInfoFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoFragment.noticeMsg")
    public static void injectNoticeMessenger(ConferenceInfoFragment instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }
}
