package unnamed;

import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a ConferenceInfoFragment.
 */
@OriginatingElement(topLevelClass = ConferenceInfoFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConferenceInfoFragmentComponent {
    void injectConferenceInfoFragment(ConferenceInfoFragment conferenceInfoFragment);
}
