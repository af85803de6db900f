package unnamed;

import com.raltetix.remotemeeting.application.firebase.RMFirebaseMessagingService;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the ServiceComponent: it fills the injected fields of the messaging service.
 */
@OriginatingElement(topLevelClass = RMFirebaseMessagingService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface FirebaseServiceInjector {
    void injectService(RMFirebaseMessagingService rMFirebaseMessagingService);
}
