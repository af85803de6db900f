package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.LoginFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a LoginFragment.
 */
@OriginatingElement(topLevelClass = LoginFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LoginComponent {
    void injectLoginFragment(LoginFragment loginFragment);
}
