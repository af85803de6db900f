package unnamed;

import com.raltetix.remotemeeting.application.ui.voiceadmin.ParticipantsListFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a ParticipantsListFragment.
 */
@OriginatingElement(topLevelClass = ParticipantsListFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ParticipantsListFragmentComponent {
    void injectParticipantsListFragment(ParticipantsListFragment participantsListFragment);
}
