/*
 * A single static setter writes the SystemUiVisibilityManager straight into the BaseFragment
 * field, so that field must stay visible to this package; nothing here checks for null.
 */
package unnamed;

import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager;
import com.raltetix.remotemeeting.application.presenter.fragment.BaseFragment;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of BaseFragment (systemUiVisibilityManager);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class BaseFragmentMembersInjector {
    /**
     * No instances are made; the class is only a holder for the static setter.
     */
    private BaseFragmentMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.presenter.fragment.BaseFragment.systemUiVisibilityManager")
    public static void injectSystemUiVisibilityManager(BaseFragment instance, SystemUiVisibilityManager systemUiVisibilityManager) {
        // The field stays unset until this runs after the fragment is constructed.
        instance.systemUiVisibilityManager = systemUiVisibilityManager;
    }
}
