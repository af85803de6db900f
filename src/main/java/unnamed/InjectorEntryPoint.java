package unnamed;

import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenu;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a ConferenceMenu.
 */
@OriginatingElement(topLevelClass = ConferenceMenu.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface InjectorEntryPoint {
    void injectConferenceMenu(ConferenceMenu conferenceMenu);
}
