package unnamed;

import com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of CustomModeSettingFragment (noticeMsg);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class CustomModeSettingFragmentMembersInjector {
    private CustomModeSettingFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingFragment.noticeMsg")
    public static void injectNoticeMessenger(CustomModeSettingFragment instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }
}
