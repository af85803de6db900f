/*
 * Hilt entry point installed in the fragment component; its inject method fills the injected
 * members of a given TimelineFragment instance.
 */
package unnamed;

import com.raltetix.remotemeeting.application.ui.timeline.TimelineFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = TimelineFragment.class)
@GeneratedEntryPoint
public interface TimelineFragmentInjector {

    void inject(TimelineFragment fragment);
}
