package unnamed;

import com.raltetix.remotemeeting.application.ui.popup.InviteDialogFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of InviteDialogFragment (noticeMsg);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class InviteDialogFragmentMembersInjector {
    private InviteDialogFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.popup.InviteDialogFragment.noticeMsg")
    public static void injectNoticeMessenger(InviteDialogFragment instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }
}
