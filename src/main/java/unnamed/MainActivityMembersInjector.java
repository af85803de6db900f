/*
 * Each static method writes one dependency into one field of a MainActivity instance, without any
 * checks, so a null argument leaves that field null. MainActivity is in another package, so these
 * fields must be public for the assignments to compile. Each method touches only its own field, so
 * the order of the calls does not change the result.
 */
package unnamed;

import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager;
import com.raltetix.remotemeeting.application.presenter.MainActivity;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of MainActivity (appNavigator, pictureInPicture, userLeaveHintSupport, noticeMessenger, systemUiVisibilityManager);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class MainActivityMembersInjector {
    /**
     * With the constructor private, the class serves only as a holder of static setters.
     */
    private MainActivityMembersInjector() {
    }

    /**
     * The annotation records the fully qualified field that the method writes.
     */
    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.MainActivity.appNavigator")
    public static void injectNavigator(MainActivity instance, Navigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.MainActivity.pictureInPicture")
    public static void injectPipController(MainActivity instance, PipController pictureInPicture) {
        instance.pictureInPicture = pictureInPicture;
    }

    /**
     * The method and parameter type names differ from the field name; the field
     * userLeaveHintSupport is what gets set.
     */
    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.MainActivity.userLeaveHintSupport")
    public static void injectCaptureSession(MainActivity instance, CaptureSession userLeaveHintSupport) {
        instance.userLeaveHintSupport = userLeaveHintSupport;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.MainActivity.noticeMessenger")
    public static void injectNoticeMessenger(MainActivity instance, NoticeMessenger noticeMessenger) {
        instance.noticeMessenger = noticeMessenger;
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.MainActivity.systemUiVisibilityManager")
    public static void injectSystemUiVisibilityManager(MainActivity instance, SystemUiVisibilityManager systemUiVisibilityManager) {
        instance.systemUiVisibilityManager = systemUiVisibilityManager;
    }
}
