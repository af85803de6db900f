package unnamed;

import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a MinutesShareFragment.
 */
@OriginatingElement(topLevelClass = MinutesShareFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MinutesShareFragmentComponent {
    void inject(MinutesShareFragment minutesShareFragment);
}
