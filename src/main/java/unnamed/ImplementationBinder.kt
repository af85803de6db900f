package unnamed

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped

@Module
@InstallIn(ActivityComponent::class)
abstract class ImplementationBinder {
    /**
     * Wherever Navigator in an activity is injected, Hilt supplies NavigatorImpl.
     */
    @Binds
    @ActivityScoped
    abstract fun bind(implImpl: NavigatorImpl): Navigator
}
