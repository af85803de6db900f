package unnamed;

import com.raltetix.remotemeeting.application.ui.popup.TwoFactorAuthDialogFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a TwoFactorAuthDialogFragment.
 */
@OriginatingElement(topLevelClass = TwoFactorAuthDialogFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TwoFactorAuthDialogFragmentComponent {
    void inject(TwoFactorAuthDialogFragment twoFactorAuthDialogFragment);
}
