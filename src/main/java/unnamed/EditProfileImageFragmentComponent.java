package unnamed;

import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.EditProfileImageFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of an EditProfileImageFragment.
 */
@OriginatingElement(topLevelClass = EditProfileImageFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EditProfileImageFragmentComponent {
    void inject(EditProfileImageFragment editProfileImageFragment);
}
