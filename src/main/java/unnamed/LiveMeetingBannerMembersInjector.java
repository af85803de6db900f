package unnamed;

import com.raltetix.remotemeeting.application.ui.views.LiveMeetingBanner;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of LiveMeetingBanner (settingRepository);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class LiveMeetingBannerMembersInjector {
    private LiveMeetingBannerMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.views.LiveMeetingBanner.settingRepository")
    public static void injectPreferences(LiveMeetingBanner instance, Preferences settingRepository) {
        instance.settingRepository = settingRepository;
    }
}
