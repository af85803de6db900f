package unnamed;

import com.raltetix.remotemeeting.application.ui.menu.submenu.InformationActivity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the ActivityComponent: it fills the injected fields of the information activity.
 */
@OriginatingElement(topLevelClass = InformationActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface InformationActivityComponent {
    void inject(InformationActivity informationActivity);
}
