package unnamed;

import com.raltetix.remotemeeting.application.ui.minutes.ai.AiMinuteFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of an AiMinuteFragment.
 */
@OriginatingElement(topLevelClass = AiMinuteFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AiMinuteFragmentComponent {
    void inject(AiMinuteFragment aiMinuteFragment);
}
