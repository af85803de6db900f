/*
 * Assigns the single injected field of the profile settings activity; the component calls it
 * during injection.
 */
package unnamed;

import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager;
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingActivity;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of ProfileSettingActivity (systemUiVisibilityManager);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class ProfileSettingActivityMembersInjector {
    /**
     * Private, so the class is used only through its static method.
     */
    private ProfileSettingActivityMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingActivity.systemUiVisibilityManager")
    public static void injectSystemUiVisibilityManager(ProfileSettingActivity instance, SystemUiVisibilityManager systemUiVisibilityManager) {
        // The field is assigned directly, so it must stay accessible from this class.
        instance.systemUiVisibilityManager = systemUiVisibilityManager;
    }
}
