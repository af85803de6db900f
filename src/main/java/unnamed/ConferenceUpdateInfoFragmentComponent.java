package unnamed;

import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferenceUpdateInfoFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a ConferenceUpdateInfoFragment.
 */
@OriginatingElement(topLevelClass = ConferenceUpdateInfoFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConferenceUpdateInfoFragmentComponent {
    void injectConferenceUpdateInfoFragment(ConferenceUpdateInfoFragment conferenceUpdateInfoFragment);
}
