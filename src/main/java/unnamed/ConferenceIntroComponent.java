package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceIntroFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a ConferenceIntroFragment.
 */
@OriginatingElement(topLevelClass = ConferenceIntroFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ConferenceIntroComponent {
    void injectConferenceIntroFragment(ConferenceIntroFragment conferenceIntroFragment);
}
