package unnamed;

import com.raltetix.remotemeeting.application.RemoteMeetingApplication;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the SingletonComponent: it fills the injected fields of the application.
 */
@OriginatingElement(topLevelClass = RemoteMeetingApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface RemoteMeetingApplicationInjector {
    void injectRemoteMeetingApplication(RemoteMeetingApplication remoteMeetingApplication);
}
