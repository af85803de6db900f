package unnamed;

import com.raltetix.remotemeeting.application.ui.minutes.MinutesFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a MinutesFragment.
 */
@OriginatingElement(topLevelClass = MinutesFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MinutesFragmentComponent {
    void inject(MinutesFragment minutesFragment);
}
