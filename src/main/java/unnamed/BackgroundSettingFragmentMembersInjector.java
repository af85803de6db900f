/*
 * Writes each dependency straight into a field of a BackgroundSettingFragment, with one static
 * method per field. Because these methods assign the fields from outside the fragment's class,
 * those fields cannot be private.
 */
package unnamed;

import com.raltetix.remotemeeting.application.ui.background.view.BackgroundSettingFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of BackgroundSettingFragment (noticeMsg, pictureInPicture);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class BackgroundSettingFragmentMembersInjector {
    /**
     * The private constructor means the class is only used through its static methods.
     */
    private BackgroundSettingFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.background.view.BackgroundSettingFragment.noticeMsg")
    public static void injectNoticeMessenger(BackgroundSettingFragment instance, NoticeMessenger noticeMsg) {
        instance.noticeMsg = noticeMsg;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.background.view.BackgroundSettingFragment.pictureInPicture")
    public static void injectPipController(BackgroundSettingFragment instance, PipController pictureInPicture) {
        instance.pictureInPicture = pictureInPicture;
    }
}
