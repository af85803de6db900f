package unnamed;

import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingActivity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the ActivityComponent: it fills the injected fields of the profile activity.
 */
@OriginatingElement(topLevelClass = ProfileSettingActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ProfileSettingActivityComponent {
    void inject(ProfileSettingActivity profileSettingActivity);
}
