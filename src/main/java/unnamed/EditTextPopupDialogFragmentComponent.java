package unnamed;

import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of an EditTextPopupDialogFragment.
 */
@OriginatingElement(topLevelClass = EditTextPopupDialogFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EditTextPopupDialogFragmentComponent {
    void inject(EditTextPopupDialogFragment editTextPopupDialogFragment);
}
