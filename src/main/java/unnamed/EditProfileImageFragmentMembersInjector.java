package unnamed;

import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.EditProfileImageFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of EditProfileImageFragment (noticeMsg);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class EditProfileImageFragmentMembersInjector {
    private EditProfileImageFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.menu.submenu.profile.EditProfileImageFragment.noticeMsg")
    public static void injectNoticeMessenger(EditProfileImageFragment instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }
}
