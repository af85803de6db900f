package unnamed;

import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a SettingFragment.
 */
@OriginatingElement(topLevelClass = SettingFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SettingFragmentComponent {
    void inject(SettingFragment settingFragment);
}
