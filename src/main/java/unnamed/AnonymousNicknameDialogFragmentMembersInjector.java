package unnamed;

import com.raltetix.remotemeeting.application.ui.popup.AnonymousNicknameDialogFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of AnonymousNicknameDialogFragment (noticeMsg);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class AnonymousNicknameDialogFragmentMembersInjector {
    private AnonymousNicknameDialogFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.popup.AnonymousNicknameDialogFragment.noticeMsg")
    public static void injectNoticeMessenger(AnonymousNicknameDialogFragment instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }
}
