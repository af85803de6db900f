package unnamed;

import com.raltetix.remotemeeting.application.ui.home.fragment.ChannelFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point of the FragmentComponent: it fills the injected fields of a ChannelFragment.
 */
@OriginatingElement(topLevelClass = ChannelFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChannelFragmentInjector {
    void injectFragment(ChannelFragment channelFragment);
}
