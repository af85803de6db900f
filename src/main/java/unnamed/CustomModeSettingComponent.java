package unnamed;

import com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a CustomModeSettingFragment.
 */
@OriginatingElement(topLevelClass = CustomModeSettingFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CustomModeSettingComponent {
    void injectCustomModeSettingFragment(CustomModeSettingFragment customModeSettingFragment);
}
