package unnamed;

import com.raltetix.remotemeeting.application.ui.ConferenceNotificationService;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of ConferenceNotificationService (conferenceRepository);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class ConferenceNotificationServiceMembersInjector {
    private ConferenceNotificationServiceMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.ConferenceNotificationService.conferenceRepository")
    public static void injectChannelInfo(ConferenceNotificationService instance, ChannelInfo conferenceRepository) {
        instance.conferenceRepository = conferenceRepository;
    }
}
