package unnamed;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

/**
 * The key of ChannelLoungeViewModel among the view models that the Hilt view model factory may create.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ChannelLoungeViewModelKey {
    private ChannelLoungeViewModelKey() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
        return "com.raltetix.remotemeeting.application.ui.home.fragment.ChannelLoungeViewModel";
    }
}
