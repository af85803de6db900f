package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment;

/**
 * Entry point installed in the fragment component; injectFragment fills the injected fields of a
 * ConferenceFragment.
 */
@InstallIn(value = FragmentComponent.class)
@OriginatingElement(topLevelClass = ConferenceFragment.class)
@GeneratedEntryPoint
public interface ConferenceFragmentInjector {
    void injectFragment(ConferenceFragment instance);
}
