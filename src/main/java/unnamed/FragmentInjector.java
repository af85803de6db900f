package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.BaseFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a BaseFragment.
 */
@OriginatingElement(topLevelClass = BaseFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentInjector {
    void injectBaseFragment(BaseFragment baseFragment);
}
