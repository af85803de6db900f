package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.IntroFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of an IntroFragment.
 */
@OriginatingElement(topLevelClass = IntroFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface IntroComponent {
    void injectIntroFragment(IntroFragment introFragment);
}
