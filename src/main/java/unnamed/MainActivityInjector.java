package unnamed;

import com.raltetix.remotemeeting.application.presenter.MainActivity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the ActivityComponent: it fills the injected fields of the main activity.
 */
@OriginatingElement(topLevelClass = MainActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivityInjector {
    void injectActivity(MainActivity mainActivity);
}
