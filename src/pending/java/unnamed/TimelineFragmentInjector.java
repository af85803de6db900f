package unnamed;

import com.raltetix.remotemeeting.application.ui.timeline.TimelineFragment;

@InstallInComponent(InjectionComponent.class)
@OriginatingClass(topLevelClass = TimelineFragment.class)
@GeneratedEntryPointMarker
public interface TimelineFragmentInjector {

    void inject(TimelineFragment fragment);
}
