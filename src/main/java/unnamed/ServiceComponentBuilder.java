package unnamed;

import com.raltetix.remotemeeting.application.ui.ConferenceNotificationService;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the ServiceComponent: it fills the injected fields of the notification service.
 */
@OriginatingElement(topLevelClass = ConferenceNotificationService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface ServiceComponentBuilder {
    void injectConferenceNotificationService(ConferenceNotificationService conferenceNotificationService);
}
