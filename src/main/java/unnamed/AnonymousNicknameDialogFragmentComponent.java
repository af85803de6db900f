package unnamed;

import com.raltetix.remotemeeting.application.ui.popup.AnonymousNicknameDialogFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of an AnonymousNicknameDialogFragment.
 */
@OriginatingElement(topLevelClass = AnonymousNicknameDialogFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AnonymousNicknameDialogFragmentComponent {
    void inject(AnonymousNicknameDialogFragment anonymousNicknameDialogFragment);
}
