package unnamed;

import com.raltetix.remotemeeting.application.ui.popup.ApiJoinPopupDialogFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of an ApiJoinPopupDialogFragment.
 */
@OriginatingElement(topLevelClass = ApiJoinPopupDialogFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ApiJoinPopupDialogFragmentComponent {
    void inject(ApiJoinPopupDialogFragment apiJoinPopupDialogFragment);
}
