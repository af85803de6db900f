package unnamed;

import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingActivity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the ActivityComponent: it fills the injected fields of the settings activity.
 */
@OriginatingElement(topLevelClass = SettingActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SettingActivityComponent {
    void inject(SettingActivity settingActivity);
}
