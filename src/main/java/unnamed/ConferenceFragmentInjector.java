/*
 * Hilt entry point installed in the fragment component, with one method that injects dependencies
 * into a given ConferenceFragment instance.
 */
package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(value = FragmentComponent.class)
@OriginatingElement(topLevelClass = ConferenceFragment.class)
@GeneratedEntryPoint
public interface ConferenceFragmentInjector {
    void injectFragment(ConferenceFragment instance);
}
