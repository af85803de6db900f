package unnamed;

import com.raltetix.remotemeeting.application.ui.background.view.BackgroundSettingFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a BackgroundSettingFragment.
 */
@OriginatingElement(topLevelClass = BackgroundSettingFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BackgroundSettingFragmentComponent {
    void injectBackgroundSettingFragment(BackgroundSettingFragment backgroundSettingFragment);
}
