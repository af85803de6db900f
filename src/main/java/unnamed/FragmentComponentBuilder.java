package unnamed;

import com.raltetix.remotemeeting.application.presenter.fragment.login.ChangePasswordFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a ChangePasswordFragment.
 */
@OriginatingElement(topLevelClass = ChangePasswordFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentComponentBuilder {
    void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);
}
