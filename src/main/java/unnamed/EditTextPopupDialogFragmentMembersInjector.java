package unnamed;

import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of EditTextPopupDialogFragment (noticeMsg);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class EditTextPopupDialogFragmentMembersInjector {
    private EditTextPopupDialogFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment.noticeMsg")
    public static void injectNoticeMessenger(EditTextPopupDialogFragment instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }
}
