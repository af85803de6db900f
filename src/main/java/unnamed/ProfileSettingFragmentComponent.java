package unnamed;

import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a ProfileSettingFragment.
 */
@OriginatingElement(topLevelClass = ProfileSettingFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ProfileSettingFragmentComponent {
    void inject(ProfileSettingFragment profileSettingFragment);
}
