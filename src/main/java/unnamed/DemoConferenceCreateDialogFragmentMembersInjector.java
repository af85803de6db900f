package unnamed;

import com.raltetix.remotemeeting.application.ui.popup.DemoConferenceCreateDialogFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of DemoConferenceCreateDialogFragment (noticeMsg);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class DemoConferenceCreateDialogFragmentMembersInjector {
    private DemoConferenceCreateDialogFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.popup.DemoConferenceCreateDialogFragment.noticeMsg")
    public static void injectNoticeMessenger(DemoConferenceCreateDialogFragment instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }
}
