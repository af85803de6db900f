/*
 * A Hilt module for the activity component that builds a new PermissionChecker for every
 * injection.
 */
package unnamed

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
class NavigationModule {
    @Provides
    fun providePermissionChecker(): PermissionChecker = PermissionChecker()
}
