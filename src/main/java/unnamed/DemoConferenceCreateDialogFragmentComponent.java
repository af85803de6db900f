package unnamed;

import com.raltetix.remotemeeting.application.ui.popup.DemoConferenceCreateDialogFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a DemoConferenceCreateDialogFragment.
 */
@OriginatingElement(topLevelClass = DemoConferenceCreateDialogFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DemoConferenceCreateDialogFragmentComponent {
    void inject(DemoConferenceCreateDialogFragment demoConferenceCreateDialogFragment);
}
