package unnamed;

import com.raltetix.remotemeeting.application.ui.views.LiveMeetingBanner;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the ViewComponent: it fills the injected fields of the live meeting banner.
 */
@OriginatingElement(topLevelClass = LiveMeetingBanner.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface LiveMeetingBannerComponent {
    void inject(LiveMeetingBanner liveMeetingBanner);
}
