package unnamed;

import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenu;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of DrawingMenu (noticeMsg);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class DrawingMenuMembersInjector {
    private DrawingMenuMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenu.noticeMsg")
    public static void injectNoticeMessenger(DrawingMenu instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }
}
