/*
 * Supplies the SystemUiVisibilityManager for activity injection; being activity-scoped, one
 * manager is built per activity from that activity and reused by everything injected there.
 */
package unnamed

import android.app.Activity
import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped

@Module
@InstallIn(ActivityComponent::class)
class SystemUiModule {
    @Provides
    @ActivityScoped
    fun provideSystemUiVisibilityManager(activity: Activity): SystemUiVisibilityManager =
        SystemUiVisibilityManager(activity)
}
