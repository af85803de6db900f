package unnamed;

import com.raltetix.remotemeeting.application.ui.menu.submenu.InformationViewmodel;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets the injected fields of InformationViewmodel (settingRepository);
 * the component calls these when it injects one.
 */
@DaggerGenerated
public final class InformationViewmodelMembersInjector {
    private InformationViewmodelMembersInjector() {
    }

    @InjectedFieldSignature("com.raltetix.remotemeeting.application.ui.menu.submenu.InformationViewmodel.settingRepository")
    public static void injectPreferences(InformationViewmodel instance, Preferences settingRepository) {
        instance.settingRepository = settingRepository;
    }
}
