package unnamed;

import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenu;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of ConferenceMenu (noticeMsg);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class ConferenceMenuMembersInjector {
    private ConferenceMenuMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.menu.ConferenceMenu.noticeMsg")
    public static void injectNoticeMessenger(ConferenceMenu instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }
}
