package unnamed;

import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationEditFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of ReservationEditFragment (noticeMessenger);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class ReservationEditFragmentMembersInjector {
    private ReservationEditFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.reservation.views.ReservationEditFragment.noticeMessenger")
    public static void injectNoticeMessenger(ReservationEditFragment instance, NoticeMessenger noticeMessenger) {
        instance.noticeMessenger = noticeMessenger;
    }
}
