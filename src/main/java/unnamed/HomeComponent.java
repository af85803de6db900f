package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.HomeFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a HomeFragment.
 */
@OriginatingElement(topLevelClass = HomeFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HomeComponent {
    void injectHomeFragment(HomeFragment homeFragment);
}
